/*
 * Supplies a fixed catalogue of 40 places as a new ArrayList of StreetView objects. The one static
 * method builds each StreetView from a download URL string, a display name and two double values.
 * It appends each item in turn and returns the list. Nothing is cached, so every call allocates 40
 * new objects and the caller owns the result. The entries are added in alphabetical order of their
 * display names, and list position follows the order of the add calls.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils;

import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.StreetView;

import java.util.ArrayList;

/**
 * Has no fields and only a static method, so the list can be fetched without creating an instance.
 */
public class StreetViewsProvider {

    /**
     *  street views list
     */
    public static ArrayList<StreetView> getStreetViewsList(){
        // A fresh list is created per call, so changes a caller makes, such as sorting or removal,
        // stay local to that caller.
        ArrayList<StreetView> streetsList = new ArrayList<>();


        // StreetView takes four arguments in fixed order: the URL string, the display name, then
        // two decimal values. Swapping the last two produces no compile error because both are
        // doubles. In every entry here the third value lies between -90 and 90 and the fourth
        // between -180 and 180.
        StreetView streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1zoJ5D63np7nsN4MUjli4YGtjcxSmsMa4",
                "Abadan Iran",
                30.3284144,
                48.2843933
                );
        // The streetViewsItem local is reused for every entry. Reassigning it after add does not
        // alter entries already stored, because the list keeps the reference it was given.
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1H76poh8pdCnRgRmDky0qecmoZJ8RwGfd",
                "Acro of Athens",
                37.9794418,
                23.7153118
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1ldeElkxrfYxIYYrH7kit0Jr_L6ItWHO5",
                "Antwerp Central Belgium ",
                51.2169668,
                4.4213118
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=173DR18yzegYl77HEMQEQxnKYMEsI9olW",
                "Aqaba Jordan",
                29.5320522,
                35.0063209
                );
        streetsList.add(streetViewsItem);

        // The fourth value here is negative, at -3.6916959. Negative numbers are written as signed
        // double literals, and the sign belongs to the value.
        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=12rfzn9xBK7c0WBCo-roJIVZVb8Ztgmf5",
                "Atocha Station Spain",
                40.4075734,
                -3.6916959
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1At6N44kCMmObf-tYOcd3L-nzfa7mrECg",
                "Badab-e-Surt Iran",
                36.3551129,
                53.8568531
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=17-LyMDoX_zjO0eDbfjN3Cu5pLGQYKkSY",
                "Beijing Capital Airport",
                40.0763895,
                116.6065827
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1xfVCTaG4YC5JEkJgmcnh-PmmSjkpJu9L",
                "Brecon Beacons National Park",
                51.7566865,
                -3.5938957
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1e7XpL2k6FH2P7kDznbwQ9O-pyQ6A6ivR",
                "British-Columbia Canada",
                49.1102195,
                -125.8833117
                );
        // At -125.8833117, this fourth value has the largest magnitude among the negative fourth
        // values. It still falls within the -180 range noted above.
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1-fuuLDAAlFD1ml30kt4NWW1VLIc0raYA",
                "Buckingham Palace",
                51.501364,
                -0.14189
        );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1TAcmRyC61wslrDtBhkZSoj-lDLulFFHs",
                "Burj Khalifa",
                25.197197,
                55.2743764
        );
        streetsList.add(streetViewsItem);

        // This is one of three entries with a negative third value, along with Conguillío National
        // Park and Dunedin-station New zealand. The values -25.9708 and 32.5625 carry fewer
        // decimals than most entries but are still plain double literals.
        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1p0qd_IxUShckFhYQGTuEeJkyzWdAGqdV",
                "Caminho-de-ferro Mozambique",
                -25.9708,
                32.5625
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1fRVfSgKYxDPaYxR3jv8GQCr9wDj2iuaQ",
                "Centre Georges Pompidou",
                48.860642,
                2.352245
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1eimKXJzTjHoeJx2eBjOsfEj9AtAO1X0J",
                "Chhatrapati-terminus India ",
                18.9407514,
                72.8343837
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1jEmWWOhCYxZkz4LArYJI2bXDmX8MZU9H",
                "Chocolate Hills of Bohol Island Philippines",
                9.829708,
                124.1396756
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1dZ73S_29AJWSzWprqDgvk12M1L_sFcda",
                "Closseum",
                41.8893726,
                12.4924378
                );
        streetsList.add(streetViewsItem);

        // This is the only entry where both the third and fourth values are negative: -38.7281823
        // and -71.627391. The name contains a non-ASCII letter, so the source must be compiled
        // with an encoding that keeps that character, or the displayed text changes.
        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1isZvrMQOdSDWUz50sMX6gREbpZi3CLck",
                "Conguillío National Park",
                -38.7281823,
                -71.627391
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1IlBN3TJRe4mwlVZblMmw1xAy_q4hBL0K",
                "Dubai International Airport",
                25.2531745,
                55.3656728
                );
        streetsList.add(streetViewsItem);

        // At 170.3619655, this entry has the largest fourth value in the list, while its third
        // value of -45.8646088 is the smallest.
        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1qIatLQRJ3GWozaiS1GycsC1rpSK_Wm0S",
                "Dunedin-station New zealand",
                -45.8646088,
                170.3619655
                );
        streetsList.add(streetViewsItem);

        // This is one of ten entries with a negative fourth value. The others are Atocha Station
        // Spain, Brecon Beacons National Park, British-Columbia Canada, Buckingham Palace, Georgia
        // Ports, Grand-central Terminal Usa, Heathrow Airport Hillindon, Lakeside Caravan Park and
        // London Eye.
        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1JiJjrApgByMClj3Cuxa_I36EaVJSe0WJ",
                "Edinburgh Castle",
                55.9485393,
                -3.1985483
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1ZeALD86bKuW0hdbx3d0esP4pPsS1P4z1",
                "Eiffel Tower",
                48.8541837,
                2.30089
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1x4squBIm4H4KWI5_y3VvVK5u0VbmVqCt",
                "France Charles Airport Paris",
                49.0096906,
                2.5479245
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1GOoMnxe6S5SK4OJb8w9btxrvrZyfPnHl",
                "Georgia Ports",
                32.1282998,
                -81.1517368
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1BssLi1BHKSnGXSQPku93FJzpPDVbrgcn",
                "Grand-central Terminal Usa ",
                40.752308,
                -73.977442
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1DOHBhcWh4VHWxQkNNICgJAN6tT3Zj7cf",
                "Haydarpasa Terminal Turkey ",
                40.9959584,
                29.0185959
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1RZVqM-nXChQ-ejZEYz679oRtRUDIMlYV",
                "Heathrow Airport Hillindon",
                51.4716873,
                -0.488672
                );
        streetsList.add(streetViewsItem);

        // At 60.1712265, this entry has the largest third value in the list. Its display name is
        // stored exactly as written, including its final character.
        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1XvRx4cEkQ8rVRpA0eeaN8ukbKgiYAbtS",
                "Helsinki-central Finland ",
                60.1712265,
                24.9414196
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1sx-MDksKLlkJkFoQVqrAFKuKKy8tTYud",
                "Hong-kong International Airport",
                22.31435,
                113.9343178
                );
        streetsList.add(streetViewsItem);

        // Display names are passed through as literal strings with their spelling as written. Any
        // code that matches entries by name has to use this exact text.
        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1u1r1VmmSd2Hvm9t8XrUMDaxz-3UxlFvg",
                "Kaabba",
                21.4223734,
                39.8268315
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=10utPL_s7ep5PT1Icrhx3_vyAoEwPvVLE",
                "Kualalumpur Station",
                3.1404583,
                101.69318
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1PLlnX-cORSorC649zKsQmf5JBF2wQ0l1",
                "Lahore-jn Pakistan",
                31.5763178,
                74.3346019
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1oV6vfiNjxy52YrRhOEmJYS-k-BKQ_zlG",
                "Lakeside Caravan Park",
                51.9379094,
                -3.2687125
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1y_V0lRf5LYKwJf_zw85Aew_8b9781-uo",
                "Le-Harve France",
                49.4842176,
                0.1063667
                );
        streetsList.add(streetViewsItem);

        // The fourth value -0.1140977 is close to zero but still negative. Its sign is kept in the
        // double literal.
        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1CnXKYNzSKQegfcJR7c_f9XTQ84OQqYUN",
                "London Eye",
                51.501685,
                -0.1140977
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1uLIz1CmTyGHPLLgbHIduRtzcnaX63Rdt",
                "Louvre Rivoli",
                48.8608747,
                2.3406626
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1I2WUDy_U-FhZfW9R_TBwXQofwCFY85Bt",
                "Maiella National Park",
                42.1583474,
                14.1322394
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1IWL_RgBzeuwDlXgEOF99yG2hUfyB96Zn",
                "Maya-eay Thailand",
                7.6773328,
                98.7660719
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1of3xR2OoNaZ0AUofPA8heuUY7mG7Y7Ss",
                "Mercantour National Park",
                43.9850945,
                7.5548323
                );
        streetsList.add(streetViewsItem);

        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1aQ6LxCdKPNElcex6SYK9oC1ffzqoqtwa",
                "Pamukkale Turkey",
                37.919557,
                29.1216149
                );
        streetsList.add(streetViewsItem);

        // This last entry sorts after Pamukkale Turkey because its name begins with T, and adding
        // it makes index 39 the final position. The name includes a comma, which is part of the
        // string and not an argument separator.
        streetViewsItem = new StreetView(
                "https://drive.google.com/uc?export=download&id=1PBz3Ng_gJ-Kh4wAg-x5PDO2e4muvzkCJ",
                "The-Catacombs Paris, France",
                48.8338325,
                2.3324222
                );
        streetsList.add(streetViewsItem);

        // The returned list holds all 40 entries in the order of the add calls above. No entries
        // are filtered, deduplicated or sorted at run time.
        return streetsList;
    }
}
