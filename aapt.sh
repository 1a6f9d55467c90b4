#!/usr/bin/env bash
# Run by Maven at generate-sources. Unpacks the libraries' AARs (classes into target/classes, or
# target/test-classes for test-only ones), makes R and target/resources.ap_ with Debian's aapt,
# writes Robolectric's test_config.properties and lays out the device root that surefire runs in.
set -euo pipefail
t=target
res=(-S src/main/res) assets=(-A src/main/assets) pkgs=
mkdir -p $t/aar/x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r \
    $t/device-root/data/data/com.eltefen.englishyoruba
for aar in $t/aar/test/*.aar; do
    name=$(basename "$aar" .aar) out=$t/aar/x/$name
    rm -rf "$out"
    unzip -qo "$aar" -d "$out"
    if [ ! -f "$t/aar/main/$name.aar" ]; then
        unzip -qo "$out/classes.jar" -d $t/test-classes
        continue
    fi
    unzip -qo "$out/classes.jar" -d $t/classes
    [ -d "$out/res" ] && res+=(-S "$out/res")
    [ -d "$out/assets" ] && assets+=(-A "$out/assets")
    [ -s "$out/R.txt" ] && pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml")
done
# the first -S and -A win on a clash, so the app's come first
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
    -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "${pkgs#:}"
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.eltefen.englishyoruba
EOF
