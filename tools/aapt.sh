#!/usr/bin/env bash
# Makes R (resources.R, view.R and each AAR's own R) and the compiled resources for Robolectric.
# Debian's aapt reads Android 10's framework, so AAR resources get two old-aapt mends first:
# <id name=".."/> becomes <item type="id" ../>, and the android:lStar attribute (Android 12) is dropped.
# Usage: tools/aapt.sh <build dir> <project dir> <framework-res.apk>
set -euo pipefail
build=$1; base=$2; framework=$3
res_args=(-S "$base/src/main/res"); packages="view"
rm -rf "$build/aar-res"
for aar in "$build"/aar/*.aar; do
  dir="$build/aar-res/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  [ -n "$(find "$dir/res" -type f 2>/dev/null | head -1)" ] || continue
  find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"\s*\/>/d' {} +
  res_args+=(-S "$dir/res")
  packages="$packages:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)"
done
mkdir -p "$build/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$build/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" -I "$framework" --custom-package resources --extra-packages "$packages" -F "$build/resources.ap_"
