#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
# the AAR dependencies to target/aar/main (compile/runtime) and target/aar/test (test).
# 1. unzips each AAR's classes.jar (and libs/*.jar) into target/classes or target/test-classes
# 2. runs aapt over src/main/res + every AAR's res: R.java for the app and each AAR package,
#    and the binary resource apk Robolectric loads
# 3. writes com/android/tools/test_config.properties onto the test class path
set -euo pipefail
cd "$(dirname "$0")/.."
B=$PWD
T=$B/target
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)

rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

RES=(-S src/main/res)
PKGS=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$out"
    done
    if [ $scope = main ]; then
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
      # an AAR whose R.txt is empty never refers to its own R: no R needed for it
      if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
      fi
    fi
  done
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
# the app's own packages that import an R of their own
PKGS+=(com.lorlezo.module_my com.lorlezo.lib_model)

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | { grep -vx "$APP_PKG" || true; } | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FW" "${RES[@]}" "${ASSETS[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
