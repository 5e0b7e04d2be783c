#!/usr/bin/env bash
# Does what an Android build does before javac, with Debian's aapt (v1): links the app's resources
# with the AARs' into target/res.apk, checks the app's ids against the checked-in R.java, writes and
# compiles each library's R class, merges the AARs' classes into the class path as an APK merges
# them, tells Robolectric where the linked app is, and builds the scanner SDK's native libraries
# (empty stand-ins, see README.md).
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
app_r=src/main/java/com/cyvanor/barcodesampleapp/R.java
rm -rf "$target/aar-unpacked" "$target/r-gen"
mkdir -p "$target/aar-unpacked" "$target/r-gen" "$target/classes" "$target/test-classes" "$target/native"

res=() packages=()
for aar in "$target"/aar/*.aar "$target"/test-aar/*.aar; do
  dir=$target/aar-unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  if [[ $aar == */test-aar/* ]]; then
    unzip -qo "$dir/classes.jar" -d "$target/test-classes"
    continue
  fi
  unzip -qo "$dir/classes.jar" -d "$target/classes"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done

# Values written for aapt2 that aapt v1 refuses.
find "$target/aar-unpacked" -path '*/res/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"/>#<attr name="\1"/>#g' {} +

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/r-gen" -F "$target/res.apk"

# The checked-in R.java is the app's R: every id in it must be the one aapt gave.
ids() { grep -o 'int [A-Za-z0-9_]* *= *0x[0-9a-fA-F]*' "$1" | tr -d ' ' | sort; }
moved=$(comm -23 <(ids "$app_r") <(ids "$target/r-gen/com/cyvanor/barcodesampleapp/R.java"))
if [ -n "$moved" ]; then
  echo "aapt gave other ids than $app_r holds: $moved" >&2
  exit 1
fi
rm "$target/r-gen/com/cyvanor/barcodesampleapp/R.java"
javac --release 11 -nowarn -d "$target/classes" $(find "$target/r-gen" -name R.java)

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/res.apk
android_custom_package=com.cyvanor.barcodesampleapp
PROPS

for lib in IAL.zebra SDL.zebra barcodereader90.zebra; do
  gcc -shared -o "$target/native/lib$lib.so" stubs/sdk/empty.c
done
