// Stand-in for the outside form engine: a rule of a form template.
package com.briraria.passsyn.xfile;

public interface Rule {
}
