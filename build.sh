#!/bin/bash
set -e
npm install
java -jar /usr/share/java/ivy.jar -retrieve 'target/dep/[artifact]-[revision].[ext]'
C=node_modules/@capacitor/android/capacitor/src/main
mkdir -p target/gen
for a in target/dep/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d target/classes
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  if [ -d $d/res ]; then aapt2 compile --dir $d/res -o $d.zip; R="$R -R $d.zip"; fi
done
aapt2 compile --dir $C/res -o target/cap.zip
aapt2 compile --dir src/main/res -o target/app.zip
aapt2 link -I target/dep/android-all-*.jar --manifest src/main/AndroidManifest.xml $R -R target/cap.zip -R target/app.zip --auto-add-overlay \
  -A $C/assets -A src/main/assets --java target/gen --custom-package com.getcapacitor.android --extra-packages ${P#:} -o target/app.ap_
javac -nowarn -d target/classes -cp 'target/classes:target/dep/*' $(find $C/java target/gen src -name '*.java')
java -cp 'target/classes:target/dep/*:src/test/resources' org.junit.runner.JUnitCore com.bramerix.app.MainActivityTest
