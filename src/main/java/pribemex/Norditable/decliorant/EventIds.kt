/*
 * Holds the SDK's event id strings as vals of one object. Each is the result of Skipover.herolt
 * applied to a fixed ten-character text.
 */
package pribemex.Norditable.decliorant

import pribemex.Norditable.decliorant.Irrion.Skipover

/**
 * Each value is computed once, in declaration order, when the object is first accessed. An
 * exception from Skipover.herolt fails that first access and leaves the whole object unusable, so
 * every constant shares the failure.
 */
object EventIds {

    /**
     * These are vals computed at object init, not const vals, so their values are not inlined into
     * callers and every read goes through EventIds.
     */
    val Z_10000: String = Skipover.herolt("vaBaNaLaib")

    val Z_10001: String = Skipover.herolt("XbKayaiaCb")

    val Z_40010: String = Skipover.herolt("haNbaaHaze")

    val Z_40101: String = Skipover.herolt("xbhaBbgaUe")

    val Z_40102: String = Skipover.herolt("LcIahbYase")

    val Z_40201: String = Skipover.herolt("TbGaHcNaNe")

    val Z_40202: String = Skipover.herolt("tcTajc.aOe")

    val Z_40203: String = Skipover.herolt("MdYaucmaoe")

    val Z_40204: String = Skipover.herolt("Weqa/cqaje")

    val Z_40205: String = Skipover.herolt("RfIaQcVaXe")

    val Z_40209: String = Skipover.herolt("ejwapcDaKe")

    val Z_40301: String = Skipover.herolt("tbxapdoaMe")

    val Z_40302: String = Skipover.herolt("NcbamdJaie")

    val Z_40303: String = Skipover.herolt("tdTaLdUabe")

    val Z_40304: String = Skipover.herolt("peAaPdJaHe")

    val Z_40305: String = Skipover.herolt("FfFaGdqaSe")

    val Z_40310: String = Skipover.herolt("JasbFdMame")

    val Z_40311: String = Skipover.herolt("EbwbXdVa/e")

    val Z_40401: String = Skipover.herolt("MbLaseBaJe")

    val Z_40402: String = Skipover.herolt("Tcja.eyame")

    val Z_40403: String = Skipover.herolt("jdPaqeTaPe")

    val Z_40405: String = Skipover.herolt("JfjaIeeaPe")

    val Z_40406: String = Skipover.herolt("QgDatemame")

    val Z_40501: String = Skipover.herolt("wbVadfYaEe")

    /**
     * Declaration order is not numeric: the 505xx entries come before 50200 and 50201. This has no
     * effect, since each value is computed independently of the others.
     */
    val Z_50505: String = Skipover.herolt("mfzaAfualf")

    val Z_50510: String = Skipover.herolt("BaObwf.aRf")

    val Z_50200: String = Skipover.herolt("HaEarcbahf")

    val Z_50201: String = Skipover.herolt("JbaaGcWaxf")
}
