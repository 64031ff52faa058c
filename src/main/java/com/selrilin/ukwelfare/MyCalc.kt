/*
 * Converts yyyy-mm-dd text to a serial day count from 1900, and converts a count back to d-m-yyyy
 * text. DatetoNum checks the text with checkformatOK. It then counts 365 days per year since 1900
 * and 28 per earlier month, adds the day, the leap days from toAdd and the month surplus from
 * toAddmon, and adds one more. toDate reverses this by estimating the year with division by 365,
 * correcting for leap days, then walking the months with monDays. Leap years follow isAdd, the
 * Gregorian rule.
 */
package com.selrilin.ukwelfare

import android.util.Log

fun DatetoNum( dateinLongyy: String ) :Int
{
    if (checkformatOK(dateinLongyy) == false)
    {
        // Text in the wrong format gets this fixed day count instead of an error.
        return 43831
    }
    else {
        val mm=dateinLongyy.substring(5, 7);
        val dd=dateinLongyy.substring(8, 10);
        val y=dateinLongyy.substring(0, 4);
        // For 2020-03-15, num is 20200315, which gives year 2020, month 3 and day 15.
        val num=Integer.parseInt(y + mm + dd);
        val year=(num - (num % 10000))/10000;
        val month=((num - (year * 10000)) - ((num - (year * 10000)) % 100))/100;
        val day=num - (year * 10000) - (month * 100);
        var sum=0;
        var monthsum=0;
        var yearsum=0;
        sum = (year-1900) * 365 + (month-1) * 28 + day;
        yearsum=toAdd(year);
        monthsum=toAddmon(month,year);
        // For 1900-01-01 the sum is 0+0+1+0+0+1 = 2, and toDate(2) gives back 1-1-1900.
        sum = sum + yearsum + monthsum + 1;
        return sum;
    }
}


fun checkformatOK( dateinLongyy: String ): Boolean {
    val length=dateinLongyy.length;
    if (length != 10) {
        Log.e("checkforOK","not length in 10");
        return false;
    }

    val seg1=dateinLongyy.substring(4, 5);
    if (seg1 != "-") {
        Log.e("checkforOK","not correct -1  : "+dateinLongyy+", "+dateinLongyy.substring(4,4));
        return false;
    }

    val seg2 = dateinLongyy.substring(7, 8);
    if (seg2 != "-") {
        Log.e("checkforOK","not correct -2 : "+dateinLongyy+" , "+dateinLongyy.substring(7,7));
        return false;
    }


    var yyyy=dateinLongyy.substring(0,4);
    // Each part only has to parse as an integer.
    if( yyyy.toIntOrNull() == null)
    {
        Log.e("checkforOK","not correct yyyy");
        return false;
    }
    else
    {
        var mm=dateinLongyy.substring(5,7);
        if( mm.toIntOrNull() == null)
        {
            Log.e("checkforOK","not correct mm");
            return false;
        }
        else
        {
            var dd=dateinLongyy.substring(8,10);
            if( dd.toIntOrNull() == null)
            {
                Log.e("checkforOK","not correct dd");
                return false;
            }
            else
                return true;
        }
    }
}

fun toAdd( year: Int ): Int {
    var count = 0
    // Counts leap years from 1900 up to but not including year, so toAdd(1905) is 1, for 1904.
    for (i in 1900..year - 1) {
        if (isAdd(i)) count++
    }
    return count
}
fun isAdd( year: Int ): Boolean {
    if (year % 400 == 0) {
        return true
    } else if (year % 100 == 0) {
        return false
    } else {
        return year % 4 == 0
    }
}

fun toAddmon( mon: Int, year: Int): Int {
    var sum = 0
    val arr = arrayListOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31, 28, 28)
    if (isAdd(year)) {
        //as 29 to the feruray
        arr[1] = 29
    }
    // Each earlier month adds its length minus 28, so March in a leap year gets 3 + 1 = 4.
    for (j in 0..mon - 2) {
        //normalize to 28
        sum = sum + arr[j] - 28
    }
    return sum
}

fun monDays( mon: Int, year: Int ): Int {
    val arr = arrayListOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31, 0)
    if (isAdd(year)) {
        //as 29 to the feruray
        arr[1] = 29
    }
    return arr[mon-1]
}

fun toDate( oridate: Int ) :String {
    var temp = oridate-1
    //calculate years
    var year = temp / 365
    year = year + 1900
    temp = temp % 365
    var res = temp - toAdd(year)
    // If leap days push the day number below 1, the date lies in the year before, so that year's
    // length is added back.
    if (res<1) {
        //add a day means less than 1
        year = year-1
        if (isAdd(year)) {
            //as 366 days in leap year
            res = res + 366
        } else {
            //as 365 days otherwise
            res = res + 365
        }
    }
    var mon = 1
    // res is the 1-based day within the year, reduced month by month until it fits.
    while (res>monDays(mon, year)) {
        res = res - monDays(mon, year)
        mon=mon+1
    }
    val day = res
    // There is no zero padding, so the output looks like 1-1-1900.
    return "$day-$mon-$year"
}
