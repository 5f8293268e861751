#!/usr/bin/env bash
# Maven runs this before compiling: it unpacks each resolved AAR's classes onto the class path,
# links the app's resources with those of the AARs using Debian's aapt, keeps the libraries'
# generated R classes (the app's own R is src/main/java/.../R.java, pinned by res/values/public.xml)
# and tells Robolectric where the linked resources and the manifest are.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=()
pkgs=()
for aar in $(tr ':' ' ' < "$t/aars.txt"); do
  dir=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  case "$aar" in */androidx/test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  if [ -d "$dir/res" ] && [ "$out" = "$t/classes" ]; then
    # aapt v1 refuses <id name="x"/> in values; <item type="id" .../> means the same.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -m -J "$t/generated-sources/r" -F "$t/app.ap_"
rm "$t/generated-sources/r/com/norlenex/adscornmart/R.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.norlenex.adscornmart
PROPS
