#!/bin/bash
# Run by Maven: unpacks each AAR's classes into target/classes, makes R from the app's and the
# AARs' resources, and tells Robolectric where the manifest and resources are.
set -e
t=$PWD/target
res=()
pkgs=()
mkdir -p $t/classes $t/assets $t/generated-sources/r $t/test-classes/com/android/tools
for aar in $t/aar/*.aar; do
    dir=$t/aar/$(basename $aar .aar)
    rm -rf $dir
    unzip -qo $aar -d $dir
    for jar in $dir/classes.jar $dir/libs/*.jar; do
        if [ -f $jar ]; then unzip -qo $jar -d $t/classes; fi
    done
    if [ -n "$(ls -A $dir/res 2>/dev/null)" ]; then
        res+=(-S $dir/res)
        pkgs+=($(grep -o 'package="[^"]*"' $dir/AndroidManifest.xml | head -1 | cut -d'"' -f2))
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$t/assets
android_custom_package=com.torvitec.tuitionhome_v2
END
