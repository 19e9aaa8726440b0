#!/bin/bash
# Run by Maven before compiling: unpacks the aar dependencies into target/classes, makes R for the
# app and each library with Debian's aapt, and the resource package that Robolectric loads.
set -e
cd target
rm -rf aar gen && mkdir -p aar gen classes/com/android/tools
res=() && packages=()
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar) && mkdir -p "$d" && (cd "$d" && jar xf "../../$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd classes && jar xf "../$j"); done
    if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
            's#<id name=#<item type="id" name=#; s#<attr format="[^"]*" name="android:#<attr name="android:#' {} +
        res+=(-S "target/$d/res")
    fi
    [ -s "$d/R.txt" ] && packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
cd ..
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J target/gen -F target/resources.ap_
javac -nowarn -d target/classes $(find target/gen -name R.java)
echo "android_resource_apk=$PWD/target/resources.ap_" > target/classes/com/android/tools/test_config.properties
