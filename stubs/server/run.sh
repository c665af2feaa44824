#!/bin/bash
# Runs the stand-in backend on localhost (port: first argument, default 8765).
# Needs Gson in the local Maven repository (the app's build fetches it).
set -e
DIR="$(cd "$(dirname "$0")" && pwd)"
GSON="${GSON_JAR:-$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar}"
mkdir -p "$DIR/build/classes"
javac -d "$DIR/build/classes" -cp "$GSON" "$DIR"/src/main/java/stub/server/*.java
exec java -cp "$DIR/build/classes:$GSON" stub.server.StubServer "$@"
