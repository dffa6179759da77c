#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources): unpacks each AAR that copy-dependencies left in $1 into
# a folder of its own, puts its classes in $2, then runs Debian's aapt once over the app's
# resources and the AARs' ones. R.java goes to $3; the resource package and the
# test_config.properties that points Robolectric at it go beside the classes.
set -euo pipefail
aars=$1 classes=$2 generated=$3
cd "$(dirname "$0")"
mkdir -p "$classes/com/android/tools" "$generated"

resources=(-S src/main/res)
for aar in "$aars"/*.aar; do
  folder=${aar%.aar}
  rm -rf "$folder"
  unzip -q -o "$aar" -d "$folder"
  if [ -f "$folder/classes.jar" ]; then
    unzip -q -o "$folder/classes.jar" -d "$classes"
  fi
  if [ -d "$folder/res" ]; then
    resources+=(-S "$folder/res")
  fi
done

apk=$(dirname "$classes")/resources.ap_
aapt package -f -m --auto-add-overlay \
  --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.constraint:android.support.compat:com.bumptech.glide \
  -M src/main/AndroidManifest.xml "${resources[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$generated" -F "$apk"

cat > "$classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=com.selvotra.android.countdownstar
EOF
