/* The scanner SDK native libraries stand-in: empty, so that System.loadLibrary finds them. */
