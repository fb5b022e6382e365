#!/bin/sh
# Starts the program with the Equinox launcher; the app folder is the working directory, because
# the code reads config/client.properties relative to it. Needs DISPLAY.
DIR=$(cd "$(dirname "$0")" && pwd)
cd "$DIR" || exit 1
FW=$(ls plugins/org.eclipse.osgi-*.jar)
export GDK_BACKEND=${GDK_BACKEND:-x11}
exec java ${JAVA_OPTS} -jar startup.jar -install "$DIR" -framework "$(basename "$FW")" \
	-configuration "$DIR/configuration" -consoleLog -clearPersistedState "$@"
