package com.briviza.srm4m.core.external

/**
 * Enumeration of the available program.
 *
 */
enum class Program(val id: String, val familyName: String) {
    A320_FAMILY("N", "A320 Family"),
    A330_A340_FAMILY("F", "A330/A340 Family"),
    A380_FAMILY("L", "A380 Family"),
    A350_FAMILY("P", "A350 Family"),
    A300_A310_FAMILY("4", "A300/A310 Family");

    companion object {
        /**
         * Retrieve a [Program] instance using its id/
         *
         * @param id Internal id of the Program.
         */
        fun getFromId(id: String): Program {
            // first throws NoSuchElementException when no program has this id, instead of
            // returning null.
            return values().first { program ->
                program.id == id
            }
        }
    }

    /**
     * Returns the display name, for example "A320 Family" rather than "A320_FAMILY".
     */
    override fun toString(): String {
        return familyName
    }

}
