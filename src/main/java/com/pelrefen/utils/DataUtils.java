/*
 * Converts signed axis values into single-byte control levels centred on 0x80. Also packs and
 * unpacks 32-bit integers to and from byte arrays in little- or big-endian order. Both axis
 * methods store their result in a public static field and return it, so the last computed level
 * stays readable elsewhere.
 */
package com.pelrefen.utils;

public class DataUtils {
    private final static String TAG="DataUtils";
    public static int left_right = 0x80;
    public static int forword_back = 0x80;
    public static float getForword_back(float forword_back_value,float MAXSPEED) {
        // The limit is rounded to a whole number before any comparison; for example, 9.6 becomes
        // 10.
        float maxspeed=Math.round(MAXSPEED);
        if (forword_back_value == 0) {
            forword_back = 0x80;
        } else if (forword_back_value > 0&& forword_back_value < maxspeed) {
            // Positive values shrink toward 0x00: value 5 with limit 10 gives (1 - 0.5) * 128 =
            // 64.
            forword_back= (int) ((1 - forword_back_value / maxspeed) * 0x80);
        } else if (forword_back_value < 0&&forword_back_value > -maxspeed) {
            // Negative values grow from 0x7F toward 0xFF: -5 with limit 10 gives 0.5 * 128 + 127 =
            // 191.
            forword_back = (int) ((forword_back_value / -maxspeed ) * 0x80 + 0x7F);
        } else if(forword_back_value == -maxspeed||forword_back_value<-maxspeed){
            forword_back=0xff;
        }else if (forword_back_value == maxspeed||forword_back_value>maxspeed) {
            forword_back = 0x00;
        }
        return forword_back;
    }

    public static float getLeft_right(float left_right_value,float MAXSPEED) {
        float maxspeed=Math.round(MAXSPEED);
        if (left_right_value == 0) {
            left_right = 0x80;
        } else if (left_right_value > 0&& left_right_value < maxspeed) {
            // Dividing by -maxspeed makes positive values land above 0x80: 5 with limit 10 gives
            // (1 + 0.5) * 128 = 192.
            left_right= (int) ((1 - left_right_value / -maxspeed) * 0x80);
        } else if (left_right_value < 0&&left_right_value > -maxspeed) {
            // -5 with limit 10 gives -0.5 * 128 + 127 = 63, so this axis runs the opposite way to
            // getForword_back.
            left_right = (int) ((left_right_value / maxspeed ) * 0x80 + 0x7F);
        } else if(left_right_value == -maxspeed||left_right_value<-maxspeed){
            left_right=0x00;
        }else if (left_right_value == maxspeed||left_right_value>maxspeed) {
            left_right = 0xff;
        }
        return left_right;
    }

    /**
     * Little-endian: the bytes 0x78, 0x56, 0x34, 0x12 starting at indexStart give 0x12345678.
     * indexStart+3 must lie inside the array.
     */
    public static int bytesToInt(byte[] bytes, int indexStart) {
        return (bytes[indexStart] & 0xFF)| ((bytes[indexStart+1] & 0xFF) << 8)| ((bytes[indexStart+2] & 0xFF) << 16)| ((bytes[indexStart+3] & 0xFF) << 24);
    }
    /**
     * Big-endian: the same four bytes give 0x78563412.
     */
    public static int bytesToInt2(byte[] bytes, int indexStart) {
        return ((bytes[indexStart] & 0xFF) << 24)| ((bytes[indexStart+1] & 0xFF) << 16)| ((bytes[indexStart+2] & 0xFF) << 8)|(bytes[indexStart+3] & 0xFF) ;
    }

    /**
     * Bit i of b goes to array[i], lowest bit first. The loop stops at i = 6, so array[7] stays 0.
     */
    public static byte[] getBooleanArray(byte b) {
        byte[] array = new byte[8];
        for (int i = 0; i < 7; i++) {
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }

        return array;
    }
    /**
     * Same result as bytesToInt(res, 0). The masks and the unsigned shift keep each byte from
     * sign-extending, and res[3] << 24 needs no mask because the shift discards the sign bits.
     */
    public static int byte2int(byte[] res) {
        // 一个byte数据左移24位变成0xaa000000，再右移8位变成0x00aa0000

        int targets = (res[0] & 0xff) | ((res[1] << 8) & 0xff00) // | 表示按位或
                | ((res[2] << 24) >>> 8) | (res[3] << 24);
        return targets;
    }
    /**
     * int整数转换为4字节的byte数组
     *
     * @param i 整数
     * @return byte数组
     */
    public static byte[] int2byte(int i) {
        // Inverse of bytesToInt and byte2int: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
        byte[] targets = new byte[4];
        targets[0] = (byte) (i & 0xFF);
        targets[1] = (byte) (i >> 8 & 0xFF);
        targets[2] = (byte) (i >> 16 & 0xFF);
        targets[3] = (byte) (i >>> 24);
        return targets;
    }

}
