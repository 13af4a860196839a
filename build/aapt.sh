#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts each AAR's classes into the class path,
# then has Debian's aapt make com.taobao.homeai.R (and the AARs' R) from src/main/res and the AARs'
# res, with the resource APK and test_config.properties that Robolectric reads.
set -euo pipefail
target=$1; framework=$2
base=$(cd "$target/.." && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r"
res=(-S "$base/src/main/res"); pkgs=()
for file in "$target"/aar/*.aar; do
  aar="$target/aar/$(basename "$file" .aar)/"
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -x "META-INF/*" -d "$target/classes" || [ $? -eq 11 ]; }
  done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "${aar%/}/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)")
  fi
done
# Test-only AARs (Robolectric's androidx.test) go into the test class path.
for file in "$target"/aar-test/*.aar; do
  [ -f "$file" ] || continue
  mkdir -p "$target/test-classes"
  unzip -p "$file" classes.jar > "$target/aar-test/$(basename "$file" .aar).jar"
  unzip -qo "$target/aar-test/$(basename "$file" .aar).jar" -x "META-INF/*" -d "$target/test-classes" || [ $? -eq 11 ]
done
extra=$(IFS=:; echo "${pkgs[*]:-}")
# The app's assets (animations the screens play) go into the resource APK too.
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" ${assets[@]+"${assets[@]}"} -I "$framework" \
  -J "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$target/resources.ap_"
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.taobao.homeai
PROPS
