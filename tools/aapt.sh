#!/usr/bin/env bash
# Unpacks the AARs' classes (test-only AARs into test-classes) and makes R and the resources apk
# with aapt. Called by Maven at generate-sources: tools/aapt.sh BUILD_DIR FRAMEWORK_RES
set -e
B=$1
rm -rf "$B/aar-x" "$B/generated-sources/r"
mkdir -p "$B/aar-x" "$B/classes" "$B/test-classes" "$B/generated-sources/r"
S=() P=
for a in "$B"/test-aar/*.aar; do
  n=$(basename "$a" .aar)
  if [ -f "$B/aar/$n.aar" ]; then out="$B/classes"; else out="$B/test-classes"; fi
  d="$B/aar-x/$n"; mkdir -p "$d"; (cd "$d" && jar xf "$a")
  [ -f "$d/classes.jar" ] && (cd "$out" && jar xf "$d/classes.jar" && rm -rf META-INF)
  if [ "$out" = "$B/classes" ] && [ -d "$d/res" ]; then
    S+=(-S "$d/res")
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I "$2" -J "$B/generated-sources/r" -F "$B/resources.ap_" --extra-packages "${P#:}"
