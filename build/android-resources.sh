#!/bin/bash
# Unpacks the AARs, makes R with aapt and writes Robolectric's test_config.properties.
set -euo pipefail
pkg="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
t="$root/target"
rm -rf "$t/aar" "$t/aar-classes" "$t/test-aar-classes" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/aar-classes" "$t/test-aar-classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res_args=(-S "$root/src/main/res")
extra=()
for aar in "$t"/aars/*.aar; do
  name="$(basename "$aar" .aar)"
  # play-services-maps 17 brings androidx copies of the support library; the app uses the support library.
  case "$name" in androidx.test*) ;; androidx.*) continue;; esac
  dir="$t/aar/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  dest="$t/aar-classes"
  case "$name" in androidx.test*) dest="$t/test-aar-classes";; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest"
  case "$name" in androidx.test*) continue;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    p="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    [ -n "$p" ] && [ "$p" != "android.support.transition" ] && extra+=("$p")
  fi
done
# play-services-maps 17's SupportMapFragment extends the androidx Fragment; stubs/java holds the stand-in.
rm -f "$t"/aar-classes/com/google/android/gms/maps/SupportMapFragment*.class
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "com.brisavia.consumerapp:com.brisavia.gallery:${extra[*]}")"
python3 "$root/build/app-ids.py" "$t/generated-sources/r/${pkg//.//}/R.java" "$t/generated-sources/r/com/brisavia/consumerapp/AppIds.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=$pkg
PROPS
