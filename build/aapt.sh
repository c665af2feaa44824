#!/usr/bin/env bash
# Copies the sources for the compilers (without the two loose R class files, which aapt's R
# replaces), unpacks the AARs, and compiles all resources with Debian's aapt: R classes and the
# resource table that Robolectric loads. The ids of com/sydenex/R$drawable.java and
# com/sydenex/worker/R$string.java are pinned through a public.xml derived from those files.
set -euo pipefail
cd "$(dirname "$0")/.."; t=$(realpath -m "${1:-target}")
rm -rf "$t/src" "$t/generated-sources/r" "$t/gen-res"
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools" "$t/gen-res/values"
cp -r src/main/java "$t/src"
for s in stubs/*/src/main/java; do [ "$s" = stubs/server/src/main/java ] && continue; [ -d "$s" ] && cp -r "$s"/. "$t/src"/; done
rm -f "$t/src/com/sydenex/R\$drawable.java" "$t/src/com/sydenex/worker/R\$string.java"
args=(); pkgs=(com.sydenex com.qiyukf.unicorn)
for a in "$t"/aars/*.aar; do
  d=${a%.aar}
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"; done
    # aapt reads the older resource syntax: ids as items, no format on the platform's attrs
    [ -d "$d/res/values" ] && sed -i -E 's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' "$d"/res/values*/*.xml
    # and no id used before its declaration
    [ -d "$d/res" ] && find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    touch "$d/.done"
  fi
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
done
run_aapt() {
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res -S "$t/gen-res" "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$1" -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
}
# first pass: which of the pinned names exist; second pass: with their ids pinned
echo '<resources/>' > "$t/gen-res/values/public_r.xml"
rm -rf "$t/r1"; mkdir -p "$t/r1"; run_aapt "$t/r1"
python3 build/public.py "$t/r1/com/sydenex/worker/R.java" src/main/java/com/sydenex/R\$drawable.java:drawable \
  src/main/java/com/sydenex/worker/R\$string.java:string > "$t/gen-res/values/public_r.xml"
run_aapt "$t/generated-sources/r"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.sydenex.worker
P
