#!/usr/bin/env bash
# Run by Maven in generate-sources with Debian's framework-res.apk as $1. Unpacks each AAR that
# target/aars.txt lists: its classes go into target/classes, its res into one aapt run that makes
# R for the app and each AAR's package, and the resource table that Robolectric reads.
set -e
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/generated-sources/r target/test-classes/com/android/tools
res=() pkgs=() n=0
for aar in $(tr ':' ' ' < target/aars.txt); do
  n=$((n + 1)) && d=target/aar/$n
  unzip -qo "$aar" -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d target/classes
  if [ -d $d/res ]; then
    res+=(-S $d/res)
    pkgs+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2))
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$1" -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > target/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=briroro.sendsms.easytyping
END
