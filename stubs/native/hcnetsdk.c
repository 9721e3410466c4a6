/*
 * Stand-in for the Hikvision HCNetSDK native library (libhcnetsdk.so), written for this project
 * from its callers: only the two functions the project reaches through JNA (HCNetSDKByJNA).
 * The build compiles it into target/native, and the tests point jna.library.path there.
 */
#include <stdio.h>

typedef int BOOL;

/* Every snapshot is a frame of one colour, the size and colour of the Java stand-in's live capture. */
#define FRAME_WIDTH 352
#define FRAME_HEIGHT 288
#define FRAME_R 40
#define FRAME_G 70
#define FRAME_B 110

/* Sound is never opened, so closing it always succeeds. */
BOOL NET_DVR_CloseSound(void) {
    return 1;
}

static FILE *out;
static int bits, bitCount;

static void put(int byte) {
    fputc(byte, out);
}

static void put16(int value) {
    put(value >> 8);
    put(value & 0xFF);
}

/* Appends the low n bits of value to the entropy-coded data, stuffing a 0 after each 0xFF byte. */
static void putBits(int value, int n) {
    while (n-- > 0) {
        bits = (bits << 1) | ((value >> n) & 1);
        if (++bitCount == 8) {
            put(bits);
            if (bits == 0xFF) {
                put(0);
            }
            bits = 0;
            bitCount = 0;
        }
    }
}

/* Number of bits needed for the magnitude of a DC difference (its JPEG category). */
static int category(int value) {
    int n = 0;
    if (value < 0) {
        value = -value;
    }
    while (value > 0) {
        n++;
        value >>= 1;
    }
    return n;
}

/*
 * Writes the frame as a baseline JPEG (YCbCr, no subsampling, quantisation 1). A block of one
 * value v has only a DC coefficient, 8 * (v - 128), so each component needs its DC once, then a
 * difference of 0 and an end-of-block for every further block. DC symbols: 0 -> "0", then each
 * other category used -> "10", "110", "1110"; the AC table holds only end-of-block -> "0".
 */
BOOL NET_DVR_PlayBackCaptureFile(int lPlayHandle, const char *sFileName) {
    int ycc[3], dc[3], symbols[4], count = 1, i, c, block;
    ycc[0] = (int) (0.299 * FRAME_R + 0.587 * FRAME_G + 0.114 * FRAME_B + 0.5);
    ycc[1] = (int) (128 - 0.168736 * FRAME_R - 0.331264 * FRAME_G + 0.5 * FRAME_B + 0.5);
    ycc[2] = (int) (128 + 0.5 * FRAME_R - 0.418688 * FRAME_G - 0.081312 * FRAME_B + 0.5);
    symbols[0] = 0;
    for (c = 0; c < 3; c++) {
        dc[c] = 8 * (ycc[c] - 128);
        for (i = 0; i < count && symbols[i] != category(dc[c]); i++) {
        }
        if (i == count) {
            symbols[count++] = category(dc[c]);
        }
    }

    out = fopen(sFileName, "wb");
    if (out == NULL) {
        return 0;
    }
    put16(0xFFD8);
    put16(0xFFDB);
    put16(67);
    put(0);
    for (i = 0; i < 64; i++) {
        put(1);
    }
    put16(0xFFC0);
    put16(17);
    put(8);
    put16(FRAME_HEIGHT);
    put16(FRAME_WIDTH);
    put(3);
    for (c = 1; c <= 3; c++) {
        put(c);
        put(0x11);
        put(0);
    }
    put16(0xFFC4);
    put16(3 + 16 + count);
    put(0x00);
    for (i = 1; i <= 16; i++) {
        put(i <= count ? 1 : 0);
    }
    for (i = 0; i < count; i++) {
        put(symbols[i]);
    }
    put16(0xFFC4);
    put16(3 + 16 + 1);
    put(0x10);
    for (i = 1; i <= 16; i++) {
        put(i == 1 ? 1 : 0);
    }
    put(0x00);
    put16(0xFFDA);
    put16(12);
    put(3);
    for (c = 1; c <= 3; c++) {
        put(c);
        put(0x00);
    }
    put(0);
    put(63);
    put(0);

    bits = 0;
    bitCount = 0;
    for (block = 0; block < ((FRAME_WIDTH + 7) / 8) * ((FRAME_HEIGHT + 7) / 8); block++) {
        for (c = 0; c < 3; c++) {
            int diff = block == 0 ? dc[c] : 0, n = category(diff);
            for (i = 0; symbols[i] != n; i++) {
            }
            putBits(((1 << (i + 1)) - 2), i + 1);
            putBits(diff < 0 ? diff - 1 : diff, n);
            putBits(0, 1);
        }
    }
    putBits(0x7F, (8 - bitCount) % 8);
    put16(0xFFD9);
    return fclose(out) == 0;
}
