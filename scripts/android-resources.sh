#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied the AAR dependencies to target/aar/main (the app's) and target/aar/test (test-only).
#  1. unpacks every AAR; its classes.jar (+ libs/*.jar) is extracted into target/classes
#     (test-only AARs: target/test-classes), which puts the classes on javac's and surefire's
#     classpaths;
#  2. compiles src/main/res + every AAR's res/ with Debian's aapt (v1) into target/resources.ap_,
#     writes the app's R.java, and an R.java for every AAR package from the AAR's R.txt;
#  3. encrypts the readable dictionaries of src/main/dict into res/raw the way
#     util.ResourceDecryptor reads them (AES/ECB/PKCS5Padding with ResourceDecryptor.getKey());
#  4. writes com/android/tools/test_config.properties (what the Android Gradle plugin gives
#     Robolectric) into target/test-classes.
# Usage: android-resources.sh <target dir> <app package>
set -euo pipefail

TARGET=$1
APP_PACKAGE=$2
BASEDIR=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk   # API 29 framework

# --- tools from Debian: aapt, framework-res.apk, unzip, openssl ---
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || ! command -v openssl >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "[android-resources] apt-get install aapt android-framework-res unzip openssl"
  SUDO=; [ "$(id -u)" -ne 0 ] && SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res unzip openssl >/dev/null
fi

UNPACKED=$TARGET/aar/unpacked
GEN=$TARGET/generated-sources/r
CONFIG=$TARGET/test-classes/com/android/tools/test_config.properties

# skip when nothing changed since the last run (AAR set, res/, manifest, assets, this script)
stamp=$( { ls "$TARGET/aar/main" "$TARGET/aar/test" 2>/dev/null; cd "$BASEDIR" && find src/main/res \
  src/main/AndroidManifest.xml src/main/assets src/main/dict scripts -type f -printf '%p %s %T@\n' 2>/dev/null || true; } \
  | sort | md5sum)
if [ -f "$CONFIG" ] && [ -d "$GEN" ] && [ "$(cat "$UNPACKED/.stamp" 2>/dev/null)" = "$stamp" ]; then
  echo "[android-resources] up to date"; exit 0
fi
# classes of a previous set of AARs must not linger in target/classes (javac recompiles anyway,
# as R.java is new)
rm -rf "$UNPACKED" "$GEN" "$TARGET/classes" "$TARGET/test-classes"
mkdir -p "$UNPACKED" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

# the dictionaries: readable text in the repo, encrypted into raw resources
# (key: the 16 bytes of util.ResourceDecryptor.getKey(), as hex)
DICT_KEY=00000000000000000000000000000000
DICT_RES=$TARGET/generated-res
rm -rf "$DICT_RES"; mkdir -p "$DICT_RES/raw"
for dict in "$BASEDIR"/src/main/dict/*.txt; do
  [ -e "$dict" ] || continue
  openssl enc -aes-128-ecb -nosalt -K "$DICT_KEY" -in "$dict" -out "$DICT_RES/raw/$(basename "$dict" .txt)"
done

res_args=()      # -S dirs of the libraries
declare -A rtxt  # library package -> its R.txt file(s)
asset_args=()
for scope in main test; do
  dest=$TARGET/classes; [ "$scope" = test ] && dest=$TARGET/test-classes
  for aar in "$TARGET"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$UNPACKED/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    [ "$scope" = main ] || continue

    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # AARs hold resources written for aapt2; rewrite what aapt (v1) rejects:
      #  <id name="x"/>                      -> <item type="id" name="x"/>
      #  <attr name="android:x" format="y"/> -> <attr name="android:x"/>  (framework attr re-declared)
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
      #  forward reference to an id declared further down a layout: "@id/x" -> "@+id/x"
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      res_args+=(-S "$dir/res")
    fi
    # like the Android Gradle plugin: an R class for every library whose R.txt lists symbols
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && rtxt[$pkg]+=" $dir/R.txt"
    fi
    [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
  done
done
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets" ${asset_args[@]+"${asset_args[@]}"})

# aapt: the first -S takes precedence (app over libraries); the others are overlays, which
# --auto-add-overlay lets add new resources. -m -J: the app's R.java (all symbols, final ids);
# --output-text-symbols: the same as R.txt. --no-version-vectors: AppCompat handles vectors.
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASEDIR/src/main/res" -S "$DICT_RES" ${res_args[@]+"${res_args[@]}"} \
  ${asset_args[@]+"${asset_args[@]}"} \
  -m -J "$GEN" --output-text-symbols "$TARGET/aar" \
  -F "$TARGET/resources.ap_"

# R.java of each library package: the symbols its R.txt lists, with the ids aapt gave them
# (symbols of resources that no longer exist in the resolved versions are left out, as AGP does).
# aapt --extra-packages <pkg:pkg:...> would do as well, but puts every symbol into every R class,
# and javac then needs ~13 s more.
for pkg in "${!rtxt[@]}"; do
  mkdir -p "$GEN/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); id[$2 " " $3] = v; next }
    (($2 " " $3) in id) && !seen[$2 " " $3]++ {
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " id[$2 " " $3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' "$TARGET/aar/R.txt" ${rtxt[$pkg]} > "$GEN/${pkg//.//}/R.java"
done

# What Robolectric 4.18.1 reads (RobolectricTestRunner -> DefaultManifestFactory):
# android_merged_manifest, android_resource_apk, android_custom_package.
mkdir -p "$(dirname "$CONFIG")"
cat > "$CONFIG" <<EOF
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_merged_assets=$BASEDIR/src/main/assets
android_custom_package=$APP_PACKAGE
EOF
echo "$stamp" > "$UNPACKED/.stamp"
echo "[android-resources] R.java for $APP_PACKAGE + ${#rtxt[@]} library packages; $TARGET/resources.ap_"
