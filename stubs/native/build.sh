#!/bin/bash
# Builds the stand-in native library libEncrypt.so for this machine (x86_64 or Arm) into
# stubs/native/build/. Tests load it with -Djava.library.path=<project>/stubs/native/build.
set -e
DIR="$(cd "$(dirname "$0")" && pwd)"
OUT="$DIR/build"
JAVA_HOME="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p "$OUT"
gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$OUT/libEncrypt.so" "$DIR/encrypt.c"
echo "built $OUT/libEncrypt.so ($(uname -m))"
