/*
 * Provides one static entry point that takes a script string and a Data object.
 */
package com.draveno.zombie.script;

import com.draveno.zombie.data.Data;

public class ScriptManager {
	public static void runScript(String script,Data data){
	}

}
