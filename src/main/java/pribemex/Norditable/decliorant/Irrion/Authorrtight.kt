package pribemex.Norditable.decliorant.Irrion

import java.util.logging.Level
import java.util.logging.Logger

object Authorrtight {
     val LOG = Skipover.Proplane("BgioLLakUdTSqyKzcaPL")
     private val proide = Logger.getLogger(LOG)
     var logOn = true
    private val veterulate = Skipover.Proplane("R═j═k═P═/═m═q═g═W═U═i═Q═r═I═l═i═F═J═U═r═R═Q═E═T╔")
    private val exhitter = Skipover.Proplane("R═.═V═W═e═O═y═k═z═O═B═J═U═H═A═J═f═C═C═i═y═a═i═m╚")

     /**
      * Each message is wrapped between the veterulate and exhitter lines, and all three are
      * skipped when logOn is false.
      */
     fun excurslitate(d: String) {
        if (!logOn) return
        proide.log(Level.INFO, veterulate)
        proide.log(Level.INFO, Skipover.Proplane("t c║") + d)
        proide.log(Level.INFO, exhitter)
    }

     fun loanisine(tag: String, d: String) {
        if (!logOn) return
        proide.log(Level.INFO, veterulate)
        proide.log(Level.INFO, Skipover.Proplane("T e║") + tag + "  " + d)
        proide.log(Level.INFO, exhitter)
    }

     /**
      * This logs at SEVERE and ignores logOn, so errors are always written.
      */
     fun denopete(wrong: String) {
        proide.log(Level.SEVERE, wrong)
    }

}
