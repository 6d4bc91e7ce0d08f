#!/bin/sh
# Makes the R classes (target/generated-sources/r) and the resource package Robolectric reads (target/resources.ap_)
# from src/main/res and the res folders of the unpacked AARs (target/aars/*), with Debian's aapt.
# The app's sdk.widget module reads the app's resources through an R class of its own package.
set -e
out=target/generated-sources/r
rm -rf "$out" && mkdir -p "$out"
libs="" pkgs=""
for d in target/aars/*/; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    libs="$libs -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    pkgs="$pkgs${pkgs:+:}$p"
done
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs:com.taltevo.android.sdk.widget" -M src/main/AndroidManifest.xml -S src/main/res $libs $assets \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out" -F target/resources.ap_
