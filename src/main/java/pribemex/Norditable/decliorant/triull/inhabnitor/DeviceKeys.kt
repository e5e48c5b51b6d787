/*
 * Holds the parameter names for device details, each a string computed at run time by
 * Skipover.Proplane. They are plain vals, not const, so each is read through the object and can't
 * be used where a compile-time constant is required.
 */
package pribemex.Norditable.decliorant.triull.inhabnitor

import pribemex.Norditable.decliorant.Irrion.Skipover

/**
 * Describe: device info key
 */
object DeviceKeys {
    /**
     * Each key is computed by Skipover.Proplane when this object first initializes, so touching
     * any one of these members computes all of them.
     */
    val ANDROID_ID = Skipover.Proplane("Wddic_fdliAowrEdgnIa")
    val MODEL = Skipover.Proplane("wlNezdRoFm")
    val BRAND = Skipover.Proplane("DdcnFaArpb")
    val DENSITY = Skipover.Proplane("nyZtKiBsmnEedd")
    val NETWORK_STATE = Skipover.Proplane("TehtXaqtPsP_zk.rkomwftwean")
    val ABI = Skipover.Proplane("kiebla")
    val GAID = Skipover.Proplane("sdRiQaCg")
    val UA = Skipover.Proplane("nauu")
    val AD_ID = Skipover.Proplane("ldXiO_VdVa")
    val IDFA = Skipover.Proplane("La.fodri")
    val UD_ID = Skipover.Proplane("DdjiVdmu")
    val OS_VER_NAME = Skipover.Proplane("IeLmiaUnD_LrbeVvf_fsLo")
    val OS_VER_CODE = Skipover.Proplane("peIdGoJcE_ZrGehvR_Aseo")
    val RESOLUTION = Skipover.Proplane("An/otirtfuMlhoGsRelr")
    val LANG = Skipover.Proplane("SgSnaaal")
}
