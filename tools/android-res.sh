#!/usr/bin/env bash
# Build step run by the pom (antrun): unpacks the AAR dependencies, makes their resources readable by
# Debian's aapt1, links the app's resources with them (R classes for the app and every library) into
# target/resources.apk for Robolectric, and gathers the AARs' classes in target/aar-classes.
set -euo pipefail
step=$1; base=$2; fw=/usr/share/android-framework-res/framework-res.apk
t=$base/target
if [ "$step" = unpack ]; then
  rm -rf "$t/aar"; mkdir -p "$t/aar"
  for a in "$t"/aars/*.aar; do
    n=$(basename "$a" .aar); d=$t/aar/$n; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    [ -d "$d/res" ] || continue
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  done
  exit 0
fi
# step classes: every AAR's classes (the renamed ones where a renamed jar stands beside them)
rm -rf "$t/aar-classes"; mkdir -p "$t/aar-classes" "$t/generated-sources/aapt"
for d in "$t"/aar/*/; do
  jar=$d/classes.jar; [ -f "$d/classes-renamed.jar" ] && jar=$d/classes-renamed.jar
  [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/aar-classes"
  for l in "$d"/libs/*.jar; do [ -f "$l" ] && unzip -q -o "$l" -d "$t/aar-classes"; done
done
res=(); pk=()
for d in "$t"/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pk+=("$p")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" "${res[@]}" --extra-packages "$(printf '%s\n' "${pk[@]}" | sort -u | paste -sd:)" \
  -J "$t/generated-sources/aapt" -F "$t/resources.apk"
