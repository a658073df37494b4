#!/usr/bin/env bash
# Android side of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AARs onto the class path, rewrites library resources that Debian's aapt 10 refuses,
# links every res/ into one resource APK with R classes, writes Robolectric's test_config.properties
# and builds the empty native library that MainApplication loads.
set -euo pipefail
: "${TARGET:?}" "${APP_PACKAGE:?}" "${FRAMEWORK_RES:?}" "${BASEDIR:?}"
cd "$BASEDIR"
SRC_MAIN=src/main
CLASSES="$TARGET/classes"; TEST_CLASSES="$TARGET/test-classes"
GEN="$TARGET/generated-sources/r"
mkdir -p "$CLASSES" "$TEST_CLASSES" "$GEN" "$TARGET/aar"

# --- AARs: classes onto the class path, res/ for aapt ---
unpack() { # aar dest-classes
  local aar="$1" out="$TARGET/aar/$(basename "$1" .aar)"
  if [ ! -d "$out" ]; then
    mkdir -p "$out"; unzip -q -o "$aar" -d "$out"
  fi
  [ -f "$out/classes.jar" ] && unzip -q -o "$out/classes.jar" -d "$2" 2>/dev/null || true
  if [ -d "$out/libs" ]; then for j in "$out"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" 2>/dev/null || true; done; fi
  rm -f "$2/module-info.class" "$2/META-INF/MANIFEST.MF"
  echo "$out"
}
tr ':' '\n' < "$TARGET/aar-main.txt" | grep . > "$TARGET/aar-main.list" || true
tr ':' '\n' < "$TARGET/aar-test.txt" | grep . > "$TARGET/aar-test.list" || true
RES_DIRS=(); PKGS=()
while read -r aar; do
  out=$(unpack "$aar" "$CLASSES")
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    RES_DIRS+=("$out/res")
    p=$(grep -oE 'package="[^"]+"' "$out/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done < "$TARGET/aar-main.list"
grep -vxF -f "$TARGET/aar-main.list" "$TARGET/aar-test.list" | while read -r aar; do unpack "$aar" "$TEST_CLASSES" >/dev/null; done || true

# --- app resources, staged ---
APPRES="$TARGET/app-res"
rm -rf "$APPRES"; mkdir -p "$APPRES"
[ -d "$SRC_MAIN/res" ] && cp -r "$SRC_MAIN/res/." "$APPRES/"
NAVS=()
if [ -d "$APPRES/navigation" ]; then   # aapt 1 has no navigation type: graphs become xml
  mkdir -p "$APPRES/xml"
  for f in "$APPRES"/navigation/*.xml; do NAVS+=("$(basename "$f" .xml)"); mv "$f" "$APPRES/xml/"; done
  rmdir "$APPRES/navigation"
  { grep -rl '@navigation/' "$APPRES" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
fi

# --- rewrite what aapt 10 refuses ---
for d in "${RES_DIRS[@]}" "$APPRES"; do
  find "$d" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
done
FWATTRS="$TARGET/framework-attrs.txt"
[ -s "$FWATTRS" ] || aapt dump resources "$FRAMEWORK_RES" | grep -oE 'android:attr/[A-Za-z0-9_]+' | sed 's#android:attr/##' | sort -u > "$FWATTRS"
find "${RES_DIRS[@]}" "$APPRES" -name '*.xml' | FWATTRS="$FWATTRS" perl -e '
  my %fw; open(my $fh, "<", $ENV{FWATTRS}) or die; while (<$fh>) { chomp; $fw{$_} = 1 } close $fh;
  my @files = map { chomp; $_ } <STDIN>; my (%macro, %text);
  for my $f (@files) { local $/; open(my $h, "<", $f) or next; $text{$f} = <$h>; close $h;
    while ($text{$f} =~ /<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/gs) { $macro{$1} = $2 } }
  for my $f (@files) { my $t = $text{$f}; my $o = $t; my $isvalues = ($f =~ m#/values[^/]*/[^/]+$#);
    $t =~ s/<macro\s+name="[^"]+"\s*>.*?<\/macro>\s*//gs;
    for (1..3) { $t =~ s/\@macro\/([A-Za-z0-9_.]+)/exists $macro{$1} ? $macro{$1} : "\@macro\/$1"/ge; }
    if ($isvalues) {
      $t =~ s/<id\s+name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
      $t =~ s/<id\s+name="([^"]+)"\s*>\s*<\/id>/<item type="id" name="$1"\/>/g;
      $t =~ s/<dimen\s+name="([^"]+)"\s*>([^<]*%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
      $t =~ s/(<attr\s+name="android:[A-Za-z0-9_]+")\s+format="[^"]*"/$1/g;
      $t =~ s/<attr\s+format="[^"]*"\s+(name="android:[A-Za-z0-9_]+")/<attr $1/g;
      $t =~ s/<attr\s+name="android:([A-Za-z0-9_]+)"[^>]*\/>\s*/exists $fw{$1} ? $& : ""/ge;
      $t =~ s/<item\s+name="android:([A-Za-z0-9_]+)"[^>]*>[^<]*<\/item>\s*/exists $fw{$1} ? $& : ""/ge;
    } else {
      $t =~ s/"\@id\//"\@+id\//g;
      $t =~ s/\s+android:([A-Za-z0-9_]+)="[^"]*"/exists $fw{$1} ? $& : ""/ge;
    }
    if ($t ne $o) { open(my $h, ">", $f) or die; print $h $t; close $h; } }'

# --- link ---
SARGS=(-S "$APPRES"); for d in "${RES_DIRS[@]}"; do SARGS+=(-S "$d"); done
EXTRA=$(printf '%s\n' com.calrotec.app_real com.calrotec.common "${PKGS[@]}" | grep -vx "$APP_PACKAGE" | sort -u | paste -sd: -)
ASSETS=(); [ -d "$SRC_MAIN/assets" ] && ASSETS=(-A "$SRC_MAIN/assets")
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$SRC_MAIN/AndroidManifest.xml" "${SARGS[@]}" \
  "${ASSETS[@]}" -I "$FRAMEWORK_RES" --extra-packages "$EXTRA" -F "$TARGET/resources.ap_" -J "$GEN" 2>&1 \
  | grep -v "has no default translation" || true
[ -f "$TARGET/resources.ap_" ] && [ -f "$GEN/${APP_PACKAGE//.//}/R.java" ] || { echo "aapt failed" >&2; exit 1; }

# --- R.java post-processing ---
find "$GEN" -name R.java | while read -r r; do
  perl -0pi -e 's#/\*\*.*?\*/##gs' "$r"
  if grep -q 'ColorStateListItem_lStar' "$r" && ! grep -q 'ColorStateListItem_android_lStar' "$r"; then
    perl -0pi -e 's/(public static final int ColorStateListItem_lStar\s*=[^;]+;)/$1\n        public static final int ColorStateListItem_android_lStar=ColorStateListItem_lStar;/' "$r"
  fi
  if [ ${#NAVS[@]} -gt 0 ]; then
    nav="    public static final class navigation {"; for n in "${NAVS[@]}"; do nav+=" public static final int $n=xml.$n;"; done
    perl -0pi -e "s/\}\s*\z/$nav }\n}\n/" "$r"
  fi
done

# --- Robolectric's binary resources ---
mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$BASEDIR/$SRC_MAIN/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
PROPS

# --- the empty native library that MainApplication loads ---
mkdir -p "$TARGET/native"
gcc -shared -fPIC -o "$TARGET/native/libmsaoaidsec.so" stubs/native/msaoaidsec.c
