# Unpacks the aars onto both classpaths, then makes R (app and libraries) and target/resources.ap_ with Debian's aapt.
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aarx $t/gen && mkdir -p $t/aarx $t/gen $t/classes
res=""; pkgs=""
for a in $t/aar/*.aar; do
    d=$t/aarx/$(basename $a .aar)
    unzip -qo $a -d $d
    if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d $t/classes; fi
    pkgs="$pkgs $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
    [ -d $d/res ] || continue
    rm -rf $d/res/*-v3?
    find $d/res -name '*.xml' | xargs -r sed -i -e 's/<id name=/<item type="id" name=/g' -e 's|</id>|</item>|g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' -e 's/"@id\//"@+id\//g' \
        -e 's|<dimen name="\([^"]*\)">\([^<]*%\)</dimen>|<item type="dimen" format="fraction" name="\1">\2</item>|g' \
        -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' -e 's/android:lStar/android_lStar/g'
    res="$res -S $d/res"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/gen -F $t/resources.ap_ \
    --extra-packages "$(echo $pkgs | tr ' ' '\n' | sort -u | paste -sd:)"
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
