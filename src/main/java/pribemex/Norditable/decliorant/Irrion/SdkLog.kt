/*
 * Writes SDK log messages through java.util.logging under a logger named by LOG. The two log
 * methods write the message at INFO, framed by an opening line and a closing line, and they do
 * nothing while logOn is false. error writes one SEVERE line regardless of logOn.
 */
package pribemex.Norditable.decliorant.Irrion

import java.util.logging.Level
import java.util.logging.Logger

object SdkLog {
     val LOG = Skipover.Proplane("BgioLLakUdTSqyKzcaPL")
     private val logger = Logger.getLogger(LOG)
     /**
      * Setting it to false silences both log overloads from the next call on. error is not
      * affected.
      */
     var logOn = true
    private val openingLine = Skipover.Proplane("R═j═k═P═/═m═q═g═W═U═i═Q═r═I═l═i═F═J═U═r═R═Q═E═T╔")
    private val closingLine = Skipover.Proplane("R═.═V═W═e═O═y═k═z═O═B═J═U═H═A═J═f═C═C═i═y═a═i═m╚")

     /**
      * Each message is wrapped between the openingLine and closingLine lines, and all three are
      * skipped when logOn is false.
      */
     fun log(d: String) {
        if (!logOn) return
        logger.log(Level.INFO, openingLine)
        logger.log(Level.INFO, Skipover.Proplane("t c║") + d)
        logger.log(Level.INFO, closingLine)
    }

     fun log(tag: String, d: String) {
        if (!logOn) return
        logger.log(Level.INFO, openingLine)
        // The tag and the message are joined by two spaces after the prefix.
        logger.log(Level.INFO, Skipover.Proplane("T e║") + tag + "  " + d)
        logger.log(Level.INFO, closingLine)
    }

     /**
      * This logs at SEVERE and ignores logOn, so errors are always written.
      */
     fun error(wrong: String) {
        logger.log(Level.SEVERE, wrong)
    }

}
