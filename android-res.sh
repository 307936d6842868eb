#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied into
# target/aars, puts their classes in target/classes, links the app's and their resources with aapt
# into target/resources.ap_ and R sources for the app and every library package, and writes the
# test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools

res_args=() packages=()
for aar in $T/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
# The first commit holds com.valreno.valreno.Manifest; aapt writes a copy from the manifest.
rm -f $T/generated-sources/r/com/valreno/valreno/Manifest.java

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.valreno.valreno
EOF
