/* Stand-in for the game's native library megjb, which MyApplication loads: it holds nothing. */
