#!/usr/bin/env bash
# R.java for the app and extra packages, resources.ap_ and Robolectric's test_config.properties, by Debian's aapt.
# Usage: android-res.sh <manifest> <res> <r-java-out> <aapt-out> <test-config-root> <package> <extra-packages> <aar-res-root>
set -euo pipefail
MANIFEST=$1; RES=$2; RJAVA=$3; OUT=$4; TESTCFG=$5; PKG=$6; EXTRA=$7; AARRES=$8
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  SUDO=""; [ "$(id -u)" -ne 0 ] && SUDO="sudo"
  $SUDO apt-get update -qq >&2 && DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res >&2
fi
mkdir -p "$RJAVA" "$OUT/assets" "$TESTCFG/com/android/tools"
LIBS=()
for lib in "$AARRES"/*/; do
  libpkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)
  [ -n "$libpkg" ] && EXTRA="$EXTRA:$libpkg"
  [ -d "$lib/res" ] && LIBS+=(-S "$lib/res")
done
aapt package -f -m --auto-add-overlay -J "$RJAVA" -F "$OUT/resources.ap_" -M "$MANIFEST" -S "$RES" "${LIBS[@]}" \
  -A "$OUT/assets" -I "$FRAMEWORK" --custom-package "$PKG" --extra-packages "$EXTRA"
cat > "$TESTCFG/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(readlink -f "$MANIFEST")
android_merged_assets=$(readlink -f "$OUT/assets")
android_resource_apk=$(readlink -f "$OUT/resources.ap_")
android_custom_package=$PKG
PROPS
