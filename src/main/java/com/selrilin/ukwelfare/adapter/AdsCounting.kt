/*
 * Places ad slots among list rows. From ADS_FIRST_POS on, a banner slot falls on every multiple of
 * ADS_BANNER_SPACING and a native slot on every multiple of ADS_NATIVE_SPACING, and where both
 * land the larger spacing wins. getItemViewTypeU classifies a position. The two convertPosTo
 * methods choose which loaded ad fills a slot. snapshotRealPos and
 * convertSnapshotPosToRecyclerViewPos translate between list positions and data indices, and
 * getItemCountWithConsiderAds sizes the list through that mapping. The class holds only the three
 * constructor values, so every method depends only on them and its arguments.
 */
package com.selrilin.ukwelfare.adapter

import android.util.Log

/**
 * View-type codes returned by getItemViewTypeU; a spacing of 0 turns that ad kind off.
 */
const val MENU_ITEM_VIEW_TYPE = 0
const val AD_VIEW_BANNER_TYPE = 1
const val AD_VIEW_NATIVE_TYPE = 2

/**
 * Offsets are measured from ADS_FIRST_POS, and offset 0 is itself an ad slot whenever a spacing is
 * nonzero.
 */
class AdsCounting(private val  ADS_FIRST_POS :Int ,private val  ADS_NATIVE_SPACING:Int, private val  ADS_BANNER_SPACING:Int) {

    /**
     * Logs positions 0 to 40: their type, and for rows the data index and its round trip back, for
     * ads the ad index with three ads loaded.
     */
    fun testAdsFn(){
        for (i in 0..40) {
            Log.e("AdsFn", "i=$i,Type=${getItemViewTypeU(i)}")
            if(getItemViewTypeU(i) == MENU_ITEM_VIEW_TYPE) {
                Log.e("AdsFn", "i=$i,isNormal[${snapshotRealPos(i)}, which also at recyclerview at ${convertSnapshotPosToRecyclerViewPos(snapshotRealPos(i))}], itemcount= ${getItemCountWithConsiderAds(snapshotRealPos(i) + 1)}")
            }else if(getItemViewTypeU(i) == AD_VIEW_BANNER_TYPE) {
                Log.e("AdsFn", "i=$i,isBanner[${convertPosToBannerAdsPos(i,3)}]")
            }else if(getItemViewTypeU(i) == AD_VIEW_NATIVE_TYPE) {
                Log.e("AdsFn", "i=$i,isNative[${convertPosToNativeAdsPos(i,3)}]")
            }
        }
    }
    /**
     * Example with ADS_FIRST_POS 3, native 3, banner 5: offsets 0, 5, 10 and 15 are banners (15 is
     * on both grids, and the larger banner spacing wins), offsets 3, 6, 9 and 12 are native, and
     * the others are rows.
     */
    fun getItemViewTypeU(position: Int): Int {

        if(ADS_NATIVE_SPACING+ADS_BANNER_SPACING==0 || position < ADS_FIRST_POS){
            return MENU_ITEM_VIEW_TYPE
        }

        // The larger spacing is tested first so it takes the shared multiples, and the smaller one
        // is checked for 0 before it is used as a divisor.
        if(ADS_BANNER_SPACING > ADS_NATIVE_SPACING){
            if ((position-ADS_FIRST_POS) % ADS_BANNER_SPACING == 0)
                // ads!!
                return AD_VIEW_BANNER_TYPE
            else {
                //judge type
                if ((ADS_NATIVE_SPACING > 0) && (position-ADS_FIRST_POS) % ADS_NATIVE_SPACING == 0)
                // ads!!
                    return AD_VIEW_NATIVE_TYPE
                else
                    return MENU_ITEM_VIEW_TYPE
            }
        }else if(ADS_BANNER_SPACING == ADS_NATIVE_SPACING){
            // With equal spacings both kinds share one grid and alternate: even multiples are
            // banners and odd multiples are natives.
            if ((position-ADS_FIRST_POS) % ADS_NATIVE_SPACING == 0) {
                if ((position-ADS_FIRST_POS) % (ADS_BANNER_SPACING+ADS_NATIVE_SPACING) == 0)
                    return AD_VIEW_BANNER_TYPE
                else
                    return AD_VIEW_NATIVE_TYPE
            } else
                return MENU_ITEM_VIEW_TYPE
        }else{
            if ((position-ADS_FIRST_POS) % ADS_NATIVE_SPACING == 0)
            // ads!!
                return AD_VIEW_NATIVE_TYPE
            else {
                //judge type
                if ((ADS_BANNER_SPACING > 0) && (position-ADS_FIRST_POS) % ADS_BANNER_SPACING == 0)
                // ads!!
                    return AD_VIEW_BANNER_TYPE
                else
                    return MENU_ITEM_VIEW_TYPE
            }
        }
    }

    /**
     * Gives the index of the native ad, out of mAdsItemsCount, that a native slot shows, wrapping
     * with modulo, or 0 when none are loaded; only meaningful on native positions.
     */
    fun convertPosToNativeAdsPos(pos: Int, mAdsItemsCount: Int):Int{

        if(mAdsItemsCount>0){
            if(ADS_BANNER_SPACING>0) {
                if(ADS_BANNER_SPACING == ADS_NATIVE_SPACING){
                    // Native slots sit at offsets (2k+1)·s, where offset/s is 2k+1 and the
                    // remainder term is 0, so halving yields k.
                    return (((pos-ADS_FIRST_POS)/ADS_NATIVE_SPACING + (pos-ADS_FIRST_POS)%ADS_NATIVE_SPACING%2)/2)%(mAdsItemsCount)
                }else {
                    // Both grids repeat every lcm offsets, with lcm/native native slots per cycle,
                    // less one when banners take the shared slot.
                    val lcm = lcm(ADS_BANNER_SPACING, ADS_NATIVE_SPACING)
                    val bannerAdsPerLcm = lcm / ADS_BANNER_SPACING
                    val nativeAdsPerLcm = lcm / ADS_NATIVE_SPACING
                    var adsCountPerCycle = lcm / ADS_NATIVE_SPACING
                    if (ADS_NATIVE_SPACING < ADS_BANNER_SPACING)
                        adsCountPerCycle = adsCountPerCycle - 1
                    var passedAdsCount = 0
                    // Native ads in the whole cycles already passed, from floor((offset+1)/lcm).
                    if (pos - ADS_FIRST_POS + 1 >= lcm) {
                        passedAdsCount = (pos - ADS_FIRST_POS + 1 - (pos - ADS_FIRST_POS + 1) % lcm) /
                                lcm * adsCountPerCycle
                    }
                    // position inside the current lcm cycle
                    val fixpos = (pos - ADS_FIRST_POS + 1) % lcm - 1
                    // The +1 restores the cycle-start slot that natives own when their spacing is
                    // larger. Example native 3, banner 5: offset 18 gives passed 4 and fixpos 3,
                    // so 4 + 1 - 1 = 4, the native after offsets 3, 6, 9 and 12.
                    return ((if (ADS_NATIVE_SPACING > ADS_BANNER_SPACING) passedAdsCount + 1 else passedAdsCount) + (fixpos - fixpos % ADS_NATIVE_SPACING) / ADS_NATIVE_SPACING - 1) % (mAdsItemsCount)
                }
            }else{
                // With banners off, the slot at offset k·native is the k-th native ad.
                return ((pos - ADS_FIRST_POS)/ADS_NATIVE_SPACING) % (mAdsItemsCount)
            }
        }else{
            return 0
        }
    }


    /**
     * Mirror of convertPosToNativeAdsPos for banner slots, with the roles of the spacings swapped.
     */
    fun convertPosToBannerAdsPos(pos: Int, mAdsItemsCount: Int):Int{

        if(mAdsItemsCount>0){
            if(ADS_NATIVE_SPACING>0) {
                if(ADS_BANNER_SPACING == ADS_NATIVE_SPACING){
                    // Banner slots are the even multiples 2k·s, so halving offset/s yields k.
                    return (((pos-ADS_FIRST_POS)/ADS_BANNER_SPACING + (pos-ADS_FIRST_POS)%ADS_BANNER_SPACING%2)/2)%(mAdsItemsCount)
                }else {
                    val lcm = lcm(ADS_BANNER_SPACING, ADS_NATIVE_SPACING)
                    val bannerAdsPerLcm = lcm / ADS_BANNER_SPACING
                    val nativeAdsPerLcm = lcm / ADS_NATIVE_SPACING
                    var adsCountPerCycle = lcm / ADS_BANNER_SPACING
                    if (ADS_NATIVE_SPACING > ADS_BANNER_SPACING)
                        adsCountPerCycle = adsCountPerCycle - 1
                    var passedAdsCount = 0
                    if (pos - ADS_FIRST_POS + 1 >= lcm) {
                        passedAdsCount = (pos - ADS_FIRST_POS + 1 - (pos - ADS_FIRST_POS + 1) % lcm) /
                                lcm * adsCountPerCycle
                    }
                    // position inside the current lcm cycle
                    val fixpos = (pos - ADS_FIRST_POS + 1) % lcm - 1
                    // Example native 3, banner 5: offset 15 gives passed 3 and fixpos 0, so 3 + 1
                    // + 0 - 1 = 3, the banner after offsets 0, 5 and 10.
                    return ((if (ADS_NATIVE_SPACING < ADS_BANNER_SPACING) passedAdsCount + 1 else passedAdsCount) + (fixpos - fixpos % ADS_BANNER_SPACING) / ADS_BANNER_SPACING - 1) % (mAdsItemsCount)
                }
            }else{
                return ((pos - ADS_FIRST_POS)/ADS_BANNER_SPACING) % (mAdsItemsCount)
            }
        }else{
            return 0
        }
    }

    /**
     * Length of one repeating pattern of both grids, computed through gcd.
     */
    fun lcm(a:Int, b:Int):Int {
        return ((a * b).toLong() / gcd(a, b)).toInt()
    }

    fun gcd(a:Int,  b:Int):Int
    {
        // Euclid's algorithm, recursing until the second argument is 0.
        return if(b!=0) gcd(b,a%b) else a
    }

    // Maps a RecyclerView position to the position in the item snapshot, skipping ad slots
    fun snapshotRealPos(pos:Int):Int {

        if (pos >=ADS_FIRST_POS) {
            if(ADS_BANNER_SPACING + ADS_NATIVE_SPACING == 0)
                return pos
            else if(ADS_BANNER_SPACING ==0){
                // Subtracts the floor(offset/n)+1 ad slots at offsets 0, n, 2n and so on, up to
                // this one. Example first 3, native 3: position 4 gives 4 - 0 - 1 = 3; on an ad
                // slot the result is the index of the row before it.
                return pos - (pos - ADS_FIRST_POS - (pos - ADS_FIRST_POS) % ADS_NATIVE_SPACING) / ADS_NATIVE_SPACING - 1
            }else if(ADS_NATIVE_SPACING ==0){
                return pos - (pos - ADS_FIRST_POS - (pos - ADS_FIRST_POS) % ADS_BANNER_SPACING) / ADS_BANNER_SPACING - 1
            }else {
                // Subtracts the grid points of each kind up to the offset, then adds back the
                // shared ones, one per multiple of LCM including 0. Example first 3, native 3,
                // banner 5, position 20: 20 - 4 - 6 + 1 + 1 = 12. Equal spacings also land here,
                // with LCM equal to the spacing.
                val LCM = lcm(ADS_BANNER_SPACING, ADS_NATIVE_SPACING)
                val cBannerLcmItemCount = (pos - ADS_FIRST_POS  - (pos - ADS_FIRST_POS ) % ADS_BANNER_SPACING ) / ADS_BANNER_SPACING + 1
                val cNativeLcmItemCount = (pos - ADS_FIRST_POS - (pos - ADS_FIRST_POS ) % ADS_NATIVE_SPACING ) / ADS_NATIVE_SPACING + 1
                if(pos - ADS_FIRST_POS >= LCM)
                    return pos - cBannerLcmItemCount  - cNativeLcmItemCount + 1 + (pos - ADS_FIRST_POS  - (pos - ADS_FIRST_POS ) % LCM)/LCM
                else
                    return pos - cBannerLcmItemCount  - cNativeLcmItemCount + 1
            }
        } else
            return pos
    }

    // Maps a position in the item snapshot back to its RecyclerView position, counting the ad slots before it
    fun convertSnapshotPosToRecyclerViewPos(posSnapshot:Int):Int{

        if (posSnapshot >=ADS_FIRST_POS) {
            if(ADS_BANNER_SPACING + ADS_NATIVE_SPACING == 0)
                return posSnapshot
            else if(ADS_BANNER_SPACING ==0){
                // On one grid every n-1 rows are followed by an ad, plus the ad at offset 0.
                // Example first 3, native 3: snapshot 5 maps to 5 + 1 + 1 = 7, past the ads at 3
                // and 6.
                return posSnapshot+(((posSnapshot - ADS_FIRST_POS -(posSnapshot - ADS_FIRST_POS) % (ADS_NATIVE_SPACING -1)) / (ADS_NATIVE_SPACING -1))+1)
            }else if(ADS_NATIVE_SPACING ==0){
                return posSnapshot+(((posSnapshot - ADS_FIRST_POS -(posSnapshot - ADS_FIRST_POS) % (ADS_BANNER_SPACING -1)) / (ADS_BANNER_SPACING -1))+1)
            }else if(ADS_NATIVE_SPACING ==ADS_BANNER_SPACING ){
                // Equal spacings share one grid, so it is counted as a single kind.
                return posSnapshot+(((posSnapshot - ADS_FIRST_POS -(posSnapshot - ADS_FIRST_POS) % (ADS_BANNER_SPACING -1)) / (ADS_BANNER_SPACING -1))+1)
            }
            else{
                val lcm = lcm(ADS_BANNER_SPACING, ADS_NATIVE_SPACING)
                // One slot per cycle is shared, so for banner 5 and native 3 a cycle of 15 holds 7
                // ads and 8 rows.
                var adsCountPerCycle = lcm/ADS_BANNER_SPACING + lcm / ADS_NATIVE_SPACING - 1
                var itemCountPerCycle = lcm-adsCountPerCycle
                var result = 0
                // Always true in this branch; the 1 counts the ad at ADS_FIRST_POS.
                if(posSnapshot >=ADS_FIRST_POS)
                    result = 1

                if(posSnapshot - ADS_FIRST_POS  + 1>= itemCountPerCycle)
                    result = result + (posSnapshot - ADS_FIRST_POS  + 1 - (posSnapshot - ADS_FIRST_POS  + 1) % itemCountPerCycle)/ itemCountPerCycle * adsCountPerCycle

                // items left over inside the current cycle
                val remainder = (posSnapshot - ADS_FIRST_POS  + 1) % itemCountPerCycle
                var cLcmAdsCount: Int
                if(remainder !=0){
                    // Ads found among the leftover rows push those rows further on, where they can
                    // cover more grid points, so the count is taken again over rows plus ads until
                    // it stops growing. Example banner 5, native 3, first 3: snapshot 5 leaves 3
                    // rows and 1 ad, and it stays 1 over 4 offsets, giving 1 + 1 + 5 = 7.
                    cLcmAdsCount = adsCountBelowLCM(remainder)
                    // grow the count until the ads it adds no longer push in further ads
                    while (true){
                        if(adsCountBelowLCM(cLcmAdsCount + remainder)> cLcmAdsCount)
                            cLcmAdsCount = adsCountBelowLCM(cLcmAdsCount + remainder)
                        else
                            break
                    }
                }else
                    cLcmAdsCount = -1

                // A remainder of 0 means the rows end a whole cycle, so the offset-0 ad is counted
                // in both the initial 1 and the cycle total, hence the -1; snapshot 10 gives 1 + 7
                // - 1 + 10 = 17.
                return result + cLcmAdsCount + posSnapshot
            }
        } else
            return posSnapshot
    }

    /**
     * Counts multiples of each enabled spacing in 1..itemsCount, leaving out offset 0. Inside one
     * lcm cycle the grids share no other point, so each slot is counted once.
     */
    fun adsCountBelowLCM(itemsCount:Int):Int {
        if(ADS_NATIVE_SPACING == 0 && ADS_BANNER_SPACING == 0 )
            return 0
        else if(ADS_NATIVE_SPACING == 0)
            return (itemsCount-itemsCount%ADS_BANNER_SPACING) / ADS_BANNER_SPACING
        else if(ADS_BANNER_SPACING == 0)
            return (itemsCount-itemsCount%ADS_NATIVE_SPACING) / ADS_NATIVE_SPACING
        else
            return (itemsCount-itemsCount%ADS_NATIVE_SPACING)/ADS_NATIVE_SPACING+(itemsCount-itemsCount%ADS_BANNER_SPACING)/ADS_BANNER_SPACING
    }

    /**
     * The last data item's position plus one, plus one more if an ad follows it. Example first 3,
     * native 3, banner 5 with 11 items: item 10 sits at 17, giving 18, and offset 15 is a banner,
     * so the result is 19.
     */
    fun getItemCountWithConsiderAds(superitemcount:Int):Int{
        ///convert the last snapshot position to its recyclerview position
        ///if the position after it is an ad, count it as well
        var maximumPos = convertSnapshotPosToRecyclerViewPos(superitemcount-1)+1
        // At most one trailing ad row is added.
        if(getItemViewTypeU(maximumPos) != MENU_ITEM_VIEW_TYPE)
            maximumPos = maximumPos + 1
        return maximumPos
    }
}
