package pribemex.Norditable.decliorant.Irrion

object Skipover {

    private var alphabet: String = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
    private var digits: String = "0123456789"

    // Keeps the characters at odd positions and reverses them.
    fun Proplane(w: String): String {
        var s = ""
        w.toCharArray().forEachIndexed { index, c -> if (index % 2 == 1) s += c }
        return s.reversed()
    }

    // Like Proplane, but maps each kept letter to the digit at its alphabet position.
    fun herolt(w: String): String {
        // Only 'a' to 'j' map to '0' to '9'. Any other kept character throws index out of bounds.
        fun translateChar(c: Char): Char = digits[alphabet.indexOf(c)]

        var s = ""
        w.toCharArray().forEachIndexed { index, c -> if (index % 2 == 1) s += translateChar(c) }
        return s.reversed()
    }

    /**
     * Returns the input unchanged.
     */
    fun replound(w: String): String = w

}
