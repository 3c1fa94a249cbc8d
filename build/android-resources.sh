#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here (called by the pom in generate-sources):
# 1. unpacks the AARs that maven-dependency-plugin copied to target/aar and puts their classes into
#    target/classes, which is on every class path of the build (Maven puts no AAR on one);
# 2. runs Debian's aapt over src/main/res and the AARs' res: R for the app, for every package the code
#    imports R from and for every library package, and the resource APK that Robolectric reads;
# 3. writes Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
base=$1; target=$2
aar=$target/aar
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Packages of the project that import their own R (../shared/GUIDE.md)
PROJECT_R=fr.alralio.components.commoncomponents:fr.alralio.feature.common:fr.garrivex.libdroid_appbasepackage:fr.garrivex.libdroid_connectedcabin:fr.garrivex.libdroid_kelina:fr.garrivex.libdroid_utils:fr.norvodor.cpcframework.cpcutils:com.syterix.benavlibrarytest

stamp=$target/classes/.aar-unpacked
if [ ! -f "$stamp" ] || [ -n "$(find "$aar" -maxdepth 1 -name '*.aar' -newer "$stamp")" ]; then
  mkdir -p "$target/classes"
  rm -rf "$aar"/exploded
  mkdir -p "$aar/exploded" "$target/classes"
  for f in "$aar"/*.aar; do
    d=$aar/exploded/$(basename "$f" .aar)
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$target/classes" -x 'META-INF/*'
      # Kotlin finds top-level functions (core-ktx extensions) through the jars' .kotlin_module files
      [ -f "$j" ] && { unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true; }
    done
  done
  # <id name=".."/> is aapt2's form; Debian's aapt reads <item type="id" name=".."/>
  find "$aar/exploded" -path '*/res/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
  touch "$stamp"
fi

packages=$PROJECT_R
res_args=()
for d in "$aar"/exploded/*; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && packages=$packages:$p
  # support-compat is there for its classes only (slidinguppanel runs on android.support.v4); its res
  # clash with androidx core's attributes
  [ -d "$d/res" ] && [[ "$d" != *support-compat* ]] && res_args+=(-S "$d/res")
done
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
mkdir -p "$base/src/main/res" "$base/src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -I "$FRAMEWORK" --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.apk"

cfg=$target/generated-test-config/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<CFG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.apk
android_custom_package=fr.garrivex.pilotings
CFG
