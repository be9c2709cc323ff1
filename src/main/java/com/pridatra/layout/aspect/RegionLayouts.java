/*
 * Holds four fixed sets of screen rectangles, each paired with the pixel size of the screen it was
 * measured on: 2560x1440, 2160x1080, 2220x1080 and 2280x1080. Every rectangle is built once, when
 * the class is loaded, from two corner points with OpenCV's Rect(Point, Point) constructor. That
 * constructor takes the smaller x and y as the origin and the coordinate differences as width and
 * height. Every array holds 66 entries, so an index that is in range for one layout is in range
 * for all four. Every corner lies inside its own reference size.
 */
package com.pridatra.layout.aspect;

import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Size;

/**
 * Fixed screen regions for several reference screen sizes.
 * Each region is given by its top-left and bottom-right corner.
 */
public class RegionLayouts {
    //layout 1
    public static final Size referenceSize1 = new Size(2560, 1440);
    /**
     * The rectangles measured on the 2560x1440 (16:9) reference screen. As a worked example, entry
     * 0 becomes x=1284, y=1008, width 1368-1284=84 and height 1146-1008=138, so the bottom-right
     * point lies just outside the rectangle. Entries 4 to 13 form five tall-over-short pairs whose
     * left edges step by about 164 pixels (885, 1049, 1214, 1378, 1542). In each pair the short
     * box starts at y=622, two pixels above the tall box's bottom edge at 624. The blank lines
     * only group entries visually and do not affect their indices. The final modifier fixes the
     * array reference but not its elements, so any code that replaces an element changes it for
     * every reader.
     */
    public static final Rect[] regions1 = new Rect[]{
            new Rect(new Point(1284, 1008), new Point(1368, 1146)),
            new Rect(new Point(1293, 1161), new Point(1392, 1261)),
            new Rect(new Point(1460, 982), new Point(1542, 1136)),
            new Rect(new Point(1452, 1136), new Point(1534, 1244)),
            new Rect(new Point(885, 536), new Point(940, 624)),
            new Rect(new Point(882, 622), new Point(930, 686)),
            new Rect(new Point(1049, 536), new Point(1104, 624)),
            new Rect(new Point(1046, 622), new Point(1094, 686)),
            new Rect(new Point(1214, 536), new Point(1269, 624)),
            new Rect(new Point(1210, 622), new Point(1258, 686)),
            new Rect(new Point(1378, 536), new Point(1433, 624)),
            new Rect(new Point(1374, 622), new Point(1422, 686)),
            new Rect(new Point(1542, 536), new Point(1597, 624)),
            new Rect(new Point(1538, 622), new Point(1586, 686)),
            new Rect(new Point(697, 1017), new Point(761, 1082)),
            new Rect(new Point(400, 1045), new Point(461, 1106)),
            new Rect(new Point(340, 673), new Point(401, 734)),
            new Rect(new Point(405, 318), new Point(466, 377)),
            new Rect(new Point(976, 236), new Point(1036, 297)),
            new Rect(new Point(1808, 238), new Point(1866, 300)),
            new Rect(new Point(2396, 320), new Point(2460, 382)),
            new Rect(new Point(2460, 676), new Point(2514, 736)),
            new Rect(new Point(2401, 1046), new Point(2465, 1108)),
            new Rect(new Point(1176, 778), new Point(1400, 838)),

            new Rect(new Point(928, 846), new Point(976, 868)),
            new Rect(new Point(1246, 870), new Point(1414, 922)),
            new Rect(new Point(482, 824), new Point(666, 876)),
            new Rect(new Point(504, 712), new Point(656, 768)),
            new Rect(new Point(434, 428), new Point(604, 480)),

            new Rect(new Point(722, 350), new Point(888, 400)),
            new Rect(new Point(1688, 354), new Point(1832, 404)),
            new Rect(new Point(1970, 432), new Point(2138, 484)),
            new Rect(new Point(1888, 680), new Point(2058, 734)),
            new Rect(new Point(1884, 800), new Point(2062, 856)),

            new Rect(new Point(158, 836), new Point(404, 1084)),
            new Rect(new Point(62, 462), new Point(316, 712)),
            new Rect(new Point(156, 106), new Point(412, 354)),
            new Rect(new Point(730, 20), new Point(980, 272)),
            new Rect(new Point(1566, 24), new Point(1814, 272)),

            new Rect(new Point(2128, 106), new Point(2376, 350)),
            new Rect(new Point(2180, 464), new Point(2436, 708)),
            new Rect(new Point(2126, 834), new Point(2380, 1082)),

            new Rect(new Point(174, 1104), new Point(366, 1148)),

            new Rect(new Point(116, 732), new Point(304, 772)),
            new Rect(new Point(182, 376), new Point(370, 416)),
            new Rect(new Point(752, 294), new Point(940, 332)),
            new Rect(new Point(1586, 292), new Point(1770, 334)),

            new Rect(new Point(2176, 378), new Point(2358, 418)),
            new Rect(new Point(2226, 730), new Point(2416, 770)),
            new Rect(new Point(2176, 1100), new Point(2362, 1146)),

            new Rect(new Point(444, 934), new Point(556, 1020)),
            new Rect(new Point(356, 588), new Point(474, 674)),
            new Rect(new Point(508, 328), new Point(620, 422)),
            new Rect(new Point(976, 340), new Point(1092, 422)),
            new Rect(new Point(1480, 340), new Point(1602, 422)),

            new Rect(new Point(1952, 334), new Point(2068, 420)),
            new Rect(new Point(1998, 578), new Point(2110, 668)),
            new Rect(new Point(1974, 914), new Point(2090, 1002)),

            new Rect(new Point(417,818), new Point(478,880)),
            new Rect(new Point(437,712), new Point(498,773)),
            new Rect(new Point(370,422), new Point(432,484)),
            new Rect(new Point(656,346), new Point(717,408)),
            new Rect(new Point(1838,348), new Point(1900,409)),
            new Rect(new Point(2142,426), new Point(2204,488)),
            new Rect(new Point(2064,677), new Point(2125,738)),
            new Rect(new Point(2069,797), new Point(2130,858)),

    };
    //layout 2
    public static final Size referenceSize2 = new Size(2160, 1080);
    /**
     * The rectangles measured on the 2160x1080 (2:1) reference screen. They follow the same
     * pattern of 66 entries as the first layout, with the five column pairs at indices 4 to 13 now
     * stepping by about 124 pixels (781, 905, 1029, 1152, 1273). For example, entry 0 becomes
     * x=1084, y=756, width 64 and height 108. The largest corner used here is (2102, 944), which
     * is inside the 2160x1080 reference size.
     */
    public static final Rect[] regions2 = new Rect[]{
            new Rect(new Point(1084, 756), new Point(1148, 864)),
            new Rect(new Point(1092, 870), new Point(1157, 944)),
            new Rect(new Point(1216, 738), new Point(1296, 848)),
            new Rect(new Point(1205, 848), new Point(1268, 933)),
            new Rect(new Point(781, 405), new Point(824, 464)),
            new Rect(new Point(781, 465), new Point(818, 513)),
            new Rect(new Point(905, 405), new Point(948, 464)),
            new Rect(new Point(905, 465), new Point(942, 513)),
            new Rect(new Point(1029, 405), new Point(1072, 464)),
            new Rect(new Point(1028, 465), new Point(1065, 513)),
            new Rect(new Point(1152, 405), new Point(1194, 464)),
            new Rect(new Point(1150, 465), new Point(1188, 513)),
            new Rect(new Point(1273, 405), new Point(1316, 464)),
            new Rect(new Point(1273, 465), new Point(1310, 513)),
            new Rect(new Point(616, 762), new Point(662, 812)),
            new Rect(new Point(325, 785), new Point(373, 830)),
            new Rect(new Point(273, 505), new Point(317, 553)),
            new Rect(new Point(336, 238), new Point(382, 286)),
            new Rect(new Point(802, 177), new Point(849, 224)),
            new Rect(new Point(1514,177), new Point(1561,224)),
            new Rect(new Point(2009,241), new Point(2054,286)),
            new Rect(new Point(2054,505), new Point(2102,553)),
            new Rect(new Point(2010,784), new Point(2058,830)),
            new Rect(new Point(996,584), new Point(1161,629)),
            new Rect(new Point(786,633), new Point(824,649)),
            new Rect(new Point(1046,653), new Point(1169,693)),
            new Rect(new Point(400,616), new Point(530,657)),
            new Rect(new Point(414,536), new Point(542,576)),
            new Rect(new Point(361,320), new Point(501,360)),
            new Rect(new Point(600,261), new Point(740,302)),
            new Rect(new Point(1416,264), new Point(1552,305)),
            new Rect(new Point(1668,324), new Point(1813,362)),
            new Rect(new Point(1601,512), new Point(1744,550)),
            new Rect(new Point(1600,601), new Point(1748,640)),
            new Rect(new Point(142,621), new Point(329,813)),
            new Rect(new Point(69,346), new Point(256,530)),
            new Rect(new Point(156,78), new Point(340,262)),
            new Rect(new Point(618,20), new Point(809,204)),
            new Rect(new Point(1330,13), new Point(1518,205)),
            new Rect(new Point(1804,78), new Point(1996,265)),
            new Rect(new Point(1849,344), new Point(2037,530)),
            new Rect(new Point(1805,621), new Point(1996,808)),
            new Rect(new Point(156,826), new Point(296,858)),
            new Rect(new Point(106,546), new Point(240,580)),
            new Rect(new Point(169,282), new Point(306,312)),
            new Rect(new Point(637,218), new Point(773,250)),
            new Rect(new Point(1346,220), new Point(1485,252)),
            new Rect(new Point(1840,282), new Point(1978,314)),
            new Rect(new Point(1888,546), new Point(2025,580)),
            new Rect(new Point(1844,825), new Point(1981,857)),

            new Rect(new Point(377,696), new Point(465,768)),
            new Rect(new Point(304,440), new Point(389,505)),
            new Rect(new Point(429,248), new Point(517,320)),
            new Rect(new Point(828,249), new Point(913,321)),
            new Rect(new Point(1254,252), new Point(1342,320)),
            new Rect(new Point(1652,248), new Point(1738,317)),
            new Rect(new Point(1684,434), new Point(1781,502)),
            new Rect(new Point(1669,684), new Point(1758,757)),

            new Rect(new Point(349, 613), new Point(397, 661)),
            new Rect(new Point(365, 530), new Point(413, 578)),
            new Rect(new Point(310, 316), new Point(358, 364)),
            new Rect(new Point(550, 260), new Point(598, 308)),
            new Rect(new Point(1557, 261), new Point(1605, 309)),
            new Rect(new Point(1813, 320), new Point(1861, 368)),
            new Rect(new Point(1746, 506), new Point(1794, 554)),
            new Rect(new Point(1750, 597), new Point(1798, 645)),

    };

    //layout 3
    public static final Size referenceSize3 = new Size(2220, 1080);
    /**
     * The rectangles measured on the 2220x1080 reference screen, which is wider than the 2:1
     * screen by 60 pixels at the same height. Most x values here sit a few dozen pixels to the
     * right of their counterparts in the 2160x1080 layout, while many y values match. Entry 4, for
     * example, spans y=405 to 464 in both layouts but starts at x=812 instead of 781. The list
     * again holds 66 entries, and its largest x, 2118, stays below the 2220 width.
     */
    public static final Rect[] regions3 = new Rect[]{
            new Rect(new Point(1108, 753), new Point(1189, 865)),
            new Rect(new Point(1120, 873), new Point(1185, 944)),
            new Rect(new Point(1242, 741), new Point(1302, 844)),
            new Rect(new Point(1237, 852), new Point(1298, 933)),
            new Rect(new Point(812, 405), new Point(854, 464)),
            new Rect(new Point(811, 465), new Point(848, 513)),
            new Rect(new Point(936, 405), new Point(978, 464)),
            new Rect(new Point(935, 465), new Point(972, 513)),
            new Rect(new Point(1058, 405), new Point(1101, 464)),
            new Rect(new Point(1057, 465), new Point(1094, 513)),
            new Rect(new Point(1182, 405), new Point(1225, 464)),
            new Rect(new Point(1181, 465), new Point(1218, 513)),
            new Rect(new Point(1305, 405), new Point(1348, 464)),
            new Rect(new Point(1304, 465), new Point(1341, 513)),
            new Rect(new Point(648, 764), new Point(697, 812)),
            new Rect(new Point(368, 782), new Point(414, 832)),
            new Rect(new Point(317, 505), new Point(362, 552)),
            new Rect(new Point(378, 238), new Point(424, 285)),
            new Rect(new Point(838, 177), new Point(885, 222)),
            new Rect(new Point(1537,178), new Point(1585,224)),
            new Rect(new Point(2028,240), new Point(2072,286)),
            new Rect(new Point(2073,506), new Point(2118,552)),
            new Rect(new Point(2029,785), new Point(2076,829)),
            new Rect(new Point(1025,582), new Point(1237,629)),
            new Rect(new Point(820,636), new Point(857,652)),
            new Rect(new Point(1080,653), new Point(1204,690)),
            new Rect(new Point(441,618), new Point(570,657)),
            new Rect(new Point(456,537), new Point(585,576)),
            new Rect(new Point(402,318), new Point(537,360)),
            new Rect(new Point(637,261), new Point(778,301)),
            new Rect(new Point(1444,265), new Point(1574,304)),
            new Rect(new Point(1672,322), new Point(1828,362)),
            new Rect(new Point(1618,510), new Point(1764,550)),
            new Rect(new Point(1601,601), new Point(1768,641)),
            new Rect(new Point(188,625), new Point(370,809)),
            new Rect(new Point(112,346), new Point(301,533)),
            new Rect(new Point(192,78), new Point(382,265)),
            new Rect(new Point(656,14), new Point(845,204)),
            new Rect(new Point(1356,12), new Point(1544,201)),
            new Rect(new Point(1824,74), new Point(2010,265)),
            new Rect(new Point(1865,341), new Point(2052,528)),
            new Rect(new Point(1824,620), new Point(2014,808)),
            new Rect(new Point(202,824), new Point(342,860)),
            new Rect(new Point(152,548), new Point(289,578)),
            new Rect(new Point(212,280), new Point(346,312)),
            new Rect(new Point(674,220), new Point(808,249)),
            new Rect(new Point(1374,220), new Point(1509,250)),
            new Rect(new Point(1860,285), new Point(1998,312)),
            new Rect(new Point(1908,548), new Point(2041,578)),
            new Rect(new Point(1865,826), new Point(1998,857)),

            new Rect(new Point(414,696), new Point(513,770)),
            new Rect(new Point(344,437), new Point(433,514)),

            new Rect(new Point(469,246), new Point(560,318)),
            new Rect(new Point(858,252), new Point(953,318)),
            new Rect(new Point(1280,252), new Point(1374,318)),
            new Rect(new Point(1668,248), new Point(1762,320)),
            new Rect(new Point(1705,433), new Point(1798,501)),
            new Rect(new Point(1685,681), new Point(1782,757)),

            new Rect(new Point(392, 613), new Point(440, 661)),
            new Rect(new Point(406, 532), new Point(454, 580)),
            new Rect(new Point(353, 316), new Point(401, 364)),
            new Rect(new Point(589, 257), new Point(637, 305)),
            new Rect(new Point(1578, 260), new Point(1626, 308)),

            new Rect(new Point(1832, 318), new Point(1880, 366)),
            new Rect(new Point(1765, 506), new Point(1813, 554)),
            new Rect(new Point(1770, 597), new Point(1818, 645)),
    };

    //layout 4
    public static final Size referenceSize4 = new Size(2280, 1080);
    /**
     * The rectangles measured on the 2280x1080 reference screen, the widest of the three
     * 1080-pixel-high layouts. Entry 0 becomes x=1140, y=754, width 1205-1140=65 and height
     * 860-754=106. The five column pairs at indices 4 to 13 start at x=845, 968, 1090, 1213 and
     * 1337. The last eight entries are all 48x48 squares; entry 58, for instance, runs from (401,
     * 612) to (449, 660). The array holds 66 entries, and its largest corner, (2173, 941), fits
     * within 2280x1080.
     */
    public static final Rect[] regions4 = new Rect[]{
            new Rect(new Point(1140, 754), new Point(1205, 860)),
            new Rect(new Point(1149, 870), new Point(1213, 941)),
            new Rect(new Point(1272, 740), new Point(1350, 844)),
            new Rect(new Point(1265, 857), new Point(1326, 925)),
            new Rect(new Point(845, 401), new Point(888, 468)),
            new Rect(new Point(841, 466), new Point(878, 514)),
            new Rect(new Point(968, 401), new Point(1010, 468)),
            new Rect(new Point(964, 466), new Point(1001, 514)),
            new Rect(new Point(1090, 401), new Point(1133, 468)),
            new Rect(new Point(1088, 466), new Point(1125, 514)),
            new Rect(new Point(1213, 401), new Point(1256, 468)),
            new Rect(new Point(1210, 466), new Point(1248, 514)),
            new Rect(new Point(1337, 401), new Point(1380, 468)),
            new Rect(new Point(1334, 466), new Point(1372, 514)),
            new Rect(new Point(673, 764), new Point(718, 809)),
            new Rect(new Point(376, 785), new Point(421, 830)),
            new Rect(new Point(320, 505), new Point(369, 552)),
            new Rect(new Point(386, 237), new Point(434, 286)),
            new Rect(new Point(857, 177), new Point(902, 222)),
            new Rect(new Point(1577,180), new Point(1621,224)),
            new Rect(new Point(2080,244), new Point(2124,285)),
            new Rect(new Point(2124,505), new Point(2173,552)),
            new Rect(new Point(2082,785), new Point(2125,830)),
            new Rect(new Point(1050,584), new Point(1244,629)),
            new Rect(new Point(842,636), new Point(880,652)),
            new Rect(new Point(1106,652), new Point(1253,692)),
            new Rect(new Point(453,617), new Point(592,657)),
            new Rect(new Point(468,536), new Point(600,576)),
            new Rect(new Point(409,320), new Point(552,360)),
            new Rect(new Point(654,261), new Point(790,302)),
            new Rect(new Point(1481,265), new Point(1622,304)),
            new Rect(new Point(1737,324), new Point(1877,362)),
            new Rect(new Point(1682,510), new Point(1816,550)),
            new Rect(new Point(1689,601), new Point(1816,641)),
            new Rect(new Point(190,625), new Point(381,812)),
            new Rect(new Point(116,344), new Point(304,533)),
            new Rect(new Point(201,77), new Point(389,266)),
            new Rect(new Point(672,13), new Point(864,202)),
            new Rect(new Point(1393,13), new Point(1585,204)),
            new Rect(new Point(1872,78), new Point(2064,265)),
            new Rect(new Point(1920,342), new Point(2108,532)),
            new Rect(new Point(1876,622), new Point(2068,809)),
            new Rect(new Point(208,828), new Point(345,858)),
            new Rect(new Point(153,546), new Point(293,578)),
            new Rect(new Point(218,281), new Point(357,312)),
            new Rect(new Point(688,218), new Point(829,249)),
            new Rect(new Point(1409,220), new Point(1544,250)),
            new Rect(new Point(1913,282), new Point(2049,313)),
            new Rect(new Point(1956,546), new Point(2097,580)),
            new Rect(new Point(1920,826), new Point(2050,856)),

            new Rect(new Point(424,696), new Point(524,770)),
            new Rect(new Point(350,437), new Point(445,508)),

            new Rect(new Point(484,246), new Point(573,318)),
            new Rect(new Point(884,253), new Point(973,328)),
            new Rect(new Point(1320,256), new Point(1408,328)),
            new Rect(new Point(1716,245), new Point(1808,317)),
            new Rect(new Point(1753,429), new Point(1846,504)),
            new Rect(new Point(1732,682), new Point(1828,757)),

            new Rect(new Point(401, 612), new Point(449, 660)),
            new Rect(new Point(417, 532), new Point(465, 580)),
            new Rect(new Point(361, 314), new Point(409, 362)),
            new Rect(new Point(602, 258), new Point(650, 306)),
            new Rect(new Point(1622, 258), new Point(1670, 306)),
            new Rect(new Point(1882, 320), new Point(1930, 368)),
            new Rect(new Point(1814, 506), new Point(1862, 554)),
            new Rect(new Point(1820, 596), new Point(1868, 644)),
    };

}
