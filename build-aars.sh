#!/bin/sh
# Run by Maven in generate-sources. Unpacks the AAR libraries that maven-dependency-plugin copied to
# target/aars: their classes go to target/classes (test scope: target/test-classes), and aapt makes
# R for the app and those libraries from their resources, with the resource apk Robolectric loads.
set -e
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/generated-sources/r $t/classes $t/test-classes
res=""
pkgs=""
for a in $t/aars/*/*.aar; do
    scope=$(basename "$(dirname "$a")")
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    out=$t/classes
    [ "$scope" = test ] && out=$t/test-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d $out
    done
    if [ "$scope" != test ] && [ -d "$d/res" ]; then
        res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_
