#!/bin/sh
# Android build steps Maven has no plugin for, run at generate-sources:
#  1. unpacks the AAR dependencies: their classes go to target/classes (tests' AARs to target/test-classes);
#  2. links the app's and the libraries' resources with Debian's aapt2 into target/resources.apk,
#     writing com.telrinia.R (and com.luck.picture.lib.R, which the binders use for the app's ids)
#     and one R class per library from its R.txt with the linked values;
#  3. points Robolectric at the linked resources (test_config.properties).
set -e
T=target
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r

rm -rf $T/aar $T/flat $GEN
mkdir -p $T/aar $T/flat $GEN $T/classes $T/test-classes/com/android/tools

unpack() { # aar dir, classes dir
    for a in "$1"/*.aar; do
        [ -f "$a" ] || continue
        n=$(basename "$a" .aar); d=$T/aar/$n
        unzip -qo "$a" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d "$2"
        done
        :
    done
}
unpack $T/aars $T/classes
unpack $T/test-aars $T/test-classes

overlays=""
for d in $T/aar/*; do
    [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ] || continue
    aapt2 compile --dir "$d/res" -o $T/flat/$(basename "$d").zip
    overlays="$overlays -R $T/flat/$(basename "$d").zip"
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay $overlays -R $T/flat/app.zip \
    --stable-ids src/main/aapt2-stable-ids.txt --java $GEN --extra-packages com.luck.picture.lib --output-text-symbols $T/R.txt -o $T/resources.apk

# One R class per library, holding the library's own names with the values linked above.
for d in $T/aar/*; do
    [ -s "$d/R.txt" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && [ "$pkg" != com.telrinia ] && [ "$pkg" != com.luck.picture.lib ] || continue
    out=$GEN/$(echo "$pkg" | tr . /)/R.java
    [ -f "$out" ] && continue
    mkdir -p "$(dirname "$out")"
    sort -k2,2 -s "$d/R.txt" | awk -v pkg="$pkg" '
        NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; arr[k] = ($1 == "int[]"); next }
        FNR == 1 { print "package " pkg ";\n\npublic final class R {" }
        { k = $2 " " $3; if (!(k in val)) next
          if ($2 != cur) { if (cur != "") print "    }"; print "    public static final class " $2 " {"; cur = $2 }
          print "        public static " (arr[k] ? "int[] " : "int ") $3 " = " val[k] ";" }
        END { if (cur != "") print "    }"; print "}" }' $T/R.txt - > "$out"
done

echo "android_resource_apk=$(pwd)/$T/resources.apk" > $T/test-classes/com/android/tools/test_config.properties
