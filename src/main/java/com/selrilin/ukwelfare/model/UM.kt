/*
 * Groups two Serializable holders with mutable properties: one for a news headline with a title,
 * photo, link, description and date, and one for a benefit's start and end dates with their text
 * forms.
 */
package com.selrilin.ukwelfare.model

import java.io.Serializable
import java.util.Date

class UM {
    class NewsHeadLine : Serializable {
        var rtitle: String? = null
        var rphoto: String? = null
        var rLink: String? = null
        var rDescription:String?=null
        var rdate = 0
    }
    class benefit_summary : Serializable {
        var dateendText: String? = null
        var datestartText: String? = null
        var datestart: Date? = null
        var dateend: Date? = null
        var snappos = 0
        var statuscase = 0
    }


}
