# Called by the build: unpacks each AAR in target/aar, puts its classes in target/classes, and has aapt
# compile the app's resources with the libraries' into R classes (target/r) and target/res.apk for Robolectric.
set -e
cd target
rm -rf lib r && mkdir -p lib r classes test-classes/com/android/tools
res=() pkgs=()
for a in aar/*.aar; do
  d=lib/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
pkgs="${pkgs[*]}"
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs// /:}" -J r -F res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.example.akram.mybill\n' \
  "$PWD/res.apk" "$(cd .. && pwd)/src/main/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
