#!/bin/sh
# Starts the program with the Equinox launcher; the app folder is the working directory, because
# the code reads config/client.properties relative to it. Needs DISPLAY. A log-out ends the
# program with exit code 23 (restart): it is started again, with its log-in. The executor's (QE)
# program starts; "qb" as the first argument starts the builder's (QB).
DIR=$(cd "$(dirname "$0")" && pwd)
cd "$DIR" || exit 1
FW=$(ls plugins/org.eclipse.osgi-*.jar)
export GDK_BACKEND=${GDK_BACKEND:-x11}
APP=
if [ "$1" = qb ]; then
	APP="-application com.briraria.app.product.monitor.applicationQb"
	shift
fi
while :; do
	java ${JAVA_OPTS} -jar startup.jar -install "$DIR" -framework "$(basename "$FW")" \
		-configuration "$DIR/configuration" -consoleLog -clearPersistedState $APP "$@"
	rc=$?
	[ $rc -eq 23 ] || exit $rc
done
