#!/usr/bin/env bash
# Android glue for a plain Maven build; run by exec-maven-plugin in generate-sources.
#   1. unpacks every AAR (direct and transitive): classes.jar + libs/*.jar into target/classes,
#      res/ kept under target/android/aar/<name>/
#   2. builds target/android/framework-ext.apk: the API 30..35 framework attrs/colors/... that
#      Debian's API 29 framework-res.apk lacks (android:lStar, @android:color/system_*), with their
#      real IDs read from android-all's android.R classes
#   3. aapt: R.java for the app and every library package, and target/android/resources.ap_
#   4. target/test-classes/com/android/tools/test_config.properties for Robolectric
# usage: android-res.sh <file listing the .aar paths, ':'-separated> <android-all.jar> <app package>
#        [':'-separated packages that get an R class with the app's ids too]
set -euo pipefail
aar_list=$1 android_all=$2 app_pkg=$3 app_extra=${4:-}
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
base=$(pwd) out=target/android gen=target/generated-sources/aapt

stamp=$out/.done
if [ -f "$stamp" ] && [ -f target/test-classes/com/android/tools/test_config.properties ] &&
   [ -z "$(find "$aar_list" "$0" src/main/res src/main/AndroidManifest.xml -newer "$stamp" | head -n1)" ]; then
  echo "android-res.sh: up to date"; exit 0
fi
rm -rf "$out/aar" "$gen"
mkdir -p "$out/aar" "$gen" target/classes target/test-classes/com/android/tools

res_args=() pkgs=()
IFS=: read -r -a aars < "$aar_list" || true   # the file has no final newline
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  d=$out/aar/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  # library R class needed only if the library has symbols (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done

# --- aapt2-only syntax in newer AARs -> what aapt v1 accepts (only the unpacked copies are edited)
#  <id name=..>              -> <item type="id" name=..>
#  <attr format=.. name="android:x"/> in a styleable (aapt v1: "already defined") -> no format
#  <macro name="m">v</macro> + @macro/m (material >= 1.7) -> v inlined
#  <dimen name=..>30%</dimen> (aapt v1: "Fraction types not allowed") -> <item type="dimen">
#  "@id/x" before the "@+id/x" that declares it, in layouts etc.  -> "@+id/x"
find "$out/aar" -path '*/res/values*' -name '*.xml' -exec perl -0pi -e '
  s/<id name=/<item type="id" name=/g;
  s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
  s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g;
  s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;' {} +
find "$out/aar" -path '*/res/*' -not -path '*/res/values*' -name '*.xml' \
  -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$out/aar" --include='*.xml' |
  sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#\1\t\2#' > "$out/macros.tsv" || true
if [ -s "$out/macros.tsv" ]; then
  grep -rlE '@macro/|<macro ' "$out/aar" --include='*.xml' | MACROS=$out/macros.tsv xargs perl -0pi -e '
    BEGIN { local $/ = "\n"; open my $f, "<", $ENV{MACROS} or die; while (<$f>) { chomp; my ($k, $v) = split /\t/; $m{$k} = $v } }
    s/[ \t]*<macro name="[^"]+">[^<]*<\/macro>\n?//g;
    1 while s/\@macro\/(\w+)/exists $m{$1} ? $m{$1} : die "unknown macro $1\n"/ge;'
fi

# --- framework supplement: names in android-all (API 35) that the API 29 framework-res lacks
aapt dump resources "$fw" | grep -oE 'android:[a-z]+/[A-Za-z0-9_.]+:' | tr -d : | sort -u > "$out/fw-names.txt"
mkdir -p "$out/fw-ext/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' \
  > "$out/fw-ext/AndroidManifest.xml"
javap -constants -cp "$android_all" 'android.R$attr' 'android.R$color' 'android.R$dimen' \
    'android.R$string' 'android.R$integer' 'android.R$bool' 'android.R$id' 'android.R$drawable' |
  awk -v known="$out/fw-names.txt" '
    BEGIN { while ((getline l < known) > 0) have[l] = 1; print "<resources>" }
    /class android\.R\$/ { t = $0; sub(/.*android\.R\$/, "", t); sub(/ .*/, "", t) }
    / static final int .* = / {   # (flagged APIs without a constant value are skipped)
      n = $0; sub(/.* int /, "", n); v = n; sub(/ .*/, "", n); sub(/.*= /, "", v); sub(/;.*/, "", v)
      if (("android:" t "/" n) in have) next
      if (t == "attr") printf "  <attr name=\"%s\"/>\n", n
      else if (t == "color" || t == "drawable") printf "  <%s name=\"%s\">#00000000</%s>\n", t, n, t
      else if (t == "dimen") printf "  <dimen name=\"%s\">0dp</dimen>\n", n
      else if (t == "string") printf "  <string name=\"%s\">x</string>\n", n
      else if (t == "integer") printf "  <integer name=\"%s\">0</integer>\n", n
      else if (t == "bool") printf "  <bool name=\"%s\">false</bool>\n", n
      else if (t == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", n
      printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, v
    }
    END { print "</resources>" }' > "$out/fw-ext/res/values/public.xml"
aapt package -f -x -M "$out/fw-ext/AndroidManifest.xml" -S "$out/fw-ext/res" -F "$out/framework-ext.apk"

# --- app + library resources. First -S wins; library dirs are overlays (--auto-add-overlay).
# framework-res.apk must come BEFORE framework-ext.apk: both are package 0x01, and with the
# supplement first aapt silently stores framework enums as strings (android:orientation="vertical").
# Known loss: XML *attributes* of API>29 (android:lStar in material's color-v31 files) are dropped.
extra=$(printf '%s\n' "${pkgs[@]}" ${app_extra//:/ } | grep -vxF -e "$app_pkg" -e '' | sort -u | paste -sd: -) || true
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$fw" -I "$out/framework-ext.apk" \
  -J "$gen" --custom-package "$app_pkg" ${extra:+--extra-packages "$extra"} \
  -F "$out/resources.ap_" 2> >(grep -vE '(entry count inconsistent|beyond type entryCount|larger than entry count|Package not found for resource #0101)' >&2)

cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$out/resources.ap_
android_custom_package=$app_pkg
EOF
touch "$stamp"
echo "android-res.sh: ${#aars[@]} AARs, ${#pkgs[@]} library R packages, $(find "$gen" -name R.java | wc -l) R.java files"
