#!/bin/sh
# Build step run by Maven (generate-sources): puts every AAR's classes onto the class path and
# makes R and the resource APK with Debian's aapt.
#   $1  Maven's target directory   $2  framework-res.apk to link against
set -e
target="$1"; framework="$2"
aars="$target/aars"; work="$target/aar-unpacked"; gen="$target/generated-sources/r"
mkdir -p "$target/classes" "$work" "$gen"
resdirs=""; packages="com.dravadex.yunduoketang:org.brtc:com.gensee.demo"
for aar in "$aars"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$work/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resdirs="$resdirs -S $dir/res"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && packages="$packages:$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res $resdirs \
    --extra-packages "$packages" -I "$framework" -F "$target/resources.ap_"
# AARs that only the tests use go onto the test class path.
mkdir -p "$target/test-classes"
for aar in "$target/test-aars"/*.aar; do
    [ -e "$aar" ] || continue
    unzip -qq -o -p "$aar" classes.jar > "$work/test.jar" && unzip -qq -o "$work/test.jar" -d "$target/test-classes"
done
