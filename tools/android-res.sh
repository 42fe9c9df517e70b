#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources):
#   android-res.sh BASEDIR BUILDDIR MAIN_AAR_LIST ALL_AAR_LIST MIN_SDK TARGET_SDK
# The two lists are ':'-separated AAR file paths written by
# maven-dependency-plugin:build-classpath (includeTypes=aar): MAIN = compile scope,
# ALL = every scope (adds Robolectric's androidx.test:monitor etc.).
# Every run, from scratch:
#   1. unzips every AAR into BUILDDIR/aar/NN-name/
#   2. extracts classes.jar + libs/*.jar of each main AAR into BUILDDIR/classes and of each
#      test-only AAR into BUILDDIR/test-classes (= on the compile and test class paths)
#   3. runs aapt over src/main/res + res/ of every main AAR: R.java for the app package and
#      for every library package (--extra-packages) into BUILDDIR/generated-sources/r, and the
#      resource apk (incl. src/main/assets) BUILDDIR/robolectric/resources.ap_
#   4. writes BUILDDIR/generated-test-resources/robolectric/com/android/tools/test_config.properties
# If src/main/AndroidManifest.xml has no <uses-sdk> (Gradle style), a copy with
# <uses-sdk minSdkVersion=MIN_SDK targetSdkVersion=TARGET_SDK/> is used instead (Robolectric
# takes targetSdkVersion from the text manifest; without it the app runs with a wrong one).
# Needs on PATH: aapt, unzip; and /usr/share/android-framework-res/framework-res.apk
# (Debian: apt-get install aapt android-framework-res unzip). Overridable: AAPT, ANDROID_FRAMEWORK_RES.
set -euo pipefail

BASE=$1
OUT=$2
MAIN_LIST=$3
ALL_LIST=$4
MIN_SDK=${5:-16}
TARGET_SDK=${6:-28}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$AAPT" >/dev/null 2>&1 || { echo "ERROR: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "ERROR: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null 2>&1 || { echo "ERROR: unzip not found (apt-get install unzip)" >&2; exit 1; }

SRC_MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
AAR_DIR=$OUT/aar
GEN=$OUT/generated-sources/r
APK_DIR=$OUT/robolectric
APK=$APK_DIR/resources.ap_
TESTCFG_DIR=$OUT/generated-test-resources/robolectric/com/android/tools

rm -rf "$AAR_DIR" "$GEN" "$APK_DIR"
mkdir -p "$AAR_DIR" "$OUT/classes" "$OUT/test-classes" "$GEN" "$APK_DIR" "$TESTCFG_DIR"

pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

MANIFEST=$SRC_MANIFEST
if ! grep -q '<uses-sdk' "$SRC_MANIFEST"; then
  MANIFEST=$APK_DIR/AndroidManifest.xml
  sed '0,/<application/s##<uses-sdk android:minSdkVersion="'"$MIN_SDK"'" android:targetSdkVersion="'"$TARGET_SDK"'" />\n    <application#' \
    "$SRC_MANIFEST" > "$MANIFEST"
fi

APP_PKG=$(pkg_of "$MANIFEST")
RES_ARGS=(-S "$APP_RES")   # first -S wins on conflicts: app, then libraries in Maven order
PKGS=()

MAIN_AARS=:$(cat "$MAIN_LIST"):
IFS=: read -r -a AARS < "$ALL_LIST" || true
n=0
for aar in "${AARS[@]}"; do
  [ -n "$aar" ] || continue
  n=$((n + 1))
  d=$AAR_DIR/$(printf '%02d' "$n")-$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  case "$MAIN_AARS" in *":$aar:"*) scope=main; dest=$OUT/classes ;; *) scope=test; dest=$OUT/test-classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$dest"
  done
  p=$(pkg_of "$d/AndroidManifest.xml")
  has_res=0
  if [ "$scope" = main ]; then
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      RES_ARGS+=(-S "$d/res")
      has_res=1
    fi
    # AGP generates an R class for every library whose R.txt is non-empty (its code was
    # compiled against it, even without res/ of its own): do the same.
    if [ "$has_res" = 1 ] || [ -s "$d/R.txt" ]; then
      if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then
        case " ${PKGS[*]-} " in *" $p "*) ;; *) PKGS+=("$p") ;; esac
      fi
    fi
  fi
  echo "aar: $scope $(basename "$aar") res=$has_res package=$p"
done
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"

EXTRA=$(IFS=:; echo "${PKGS[*]-}")
ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")

CMD=("$AAPT" package -f -m --auto-add-overlay
     -M "$MANIFEST" -I "$FRAMEWORK" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}"
     -J "$GEN" -F "$APK")
[ -n "$EXTRA" ] && CMD+=(--extra-packages "$EXTRA")
echo "${CMD[*]}" > "$APK_DIR/aapt-command.txt"
"${CMD[@]}"

# Robolectric 4.18.1 (DefaultManifestFactory) reads android_merged_manifest,
# android_resource_apk and android_custom_package; assets come from the apk (-A above).
# android_merged_assets is written for older Robolectric versions only.
cat > "$TESTCFG_DIR/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_merged_assets=$APP_ASSETS
android_custom_package=$APP_PKG
EOF
echo "android-res: $n AARs, $(find "$GEN" -name R.java | wc -l) R.java files, resource apk $APK"
