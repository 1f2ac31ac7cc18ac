// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit;

public enum ChatColor {
	;
	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

	/** Turns altColorChar before a colour or format code into the section sign. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] b = textToTranslate.toCharArray();
		for (int i = 0; i < b.length - 1; i++) {
			if (b[i] == altColorChar && CODES.indexOf(b[i + 1]) > -1) {
				b[i] = '\u00A7';
				b[i + 1] = Character.toLowerCase(b[i + 1]);
			}
		}
		return new String(b);
	}
}
