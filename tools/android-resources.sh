#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (classes onto the class path, res for aapt),
# links the app's and the libraries' resources with Debian's aapt into the resource apk and the R classes,
# and writes Robolectric's test_config.properties.
set -e
T=target; X=$T/aar-x; R=$T/generated-sources/r
mkdir -p $X $T/classes/com/android/tools $R
PKGS=(); OVERLAYS=()
for aar in $T/aar/*.aar; do
  d=$X/$(basename $aar .aar)
  if [ ! -d $d ]; then
    mkdir -p $d && unzip -qo $aar -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
    # aapt v1 reads neither <id name=.../> in values, format= on android: attrs, an attr repeated in one declare-styleable, nor a forward @id/
    [ -d $d/res ] && python3 - $d/res <<'PY'
import pathlib, re, sys
def dedupe(m):
    seen = set()
    def one(a):
        if a.group(1) in seen: return ''
        seen.add(a.group(1)); return a.group(0)
    return re.sub(r'\s*<attr name="([^"]+)"[^>]*?/>', one, m.group(0))
for f in pathlib.Path(sys.argv[1]).rglob('*.xml'):
    t = f.read_text()
    if f.parent.name.startswith('values'):
        t = re.sub(r'<id name="([^"]+)"\s*(/>|></id>)', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', t)
        t = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, t, flags=re.S)
    elif f.parent.name.startswith('layout'):
        t = t.replace('"@id/', '"@+id/')
    f.write_text(t)
PY
  fi
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
    OVERLAYS+=(-S $d/res)
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$EXTRA" \
  -M src/main/AndroidManifest.xml -S src/main/res "${OVERLAYS[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $R -F $T/resources.ap_
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.belnofen.android.storymaker
PROPS
