package com.pridatra.layout.aspect;

import org.opencv.core.r;
import org.opencv.core.u;
import org.opencv.core.x;

/**
 * Fixed screen regions for several reference screen sizes.
 * Each region is given by its top-left and bottom-right corner.
 */
public class RegionLayouts {
    //layout 1
    public static final x referenceSize1 = new x(2560, 1440);
    /**
     * All four region arrays hold 66 entries in the same order and grouping. The entries at one
     * index match across layouts: entry 0 has its top edge at y 1008 here and at 756 in regions2,
     * and 1008 × 1080 / 1440 = 756. Code that picks a region by index can therefore use one index
     * for every layout. Inserting, removing or reordering an entry in one array breaks that match
     * unless the same change is made in all four. In the layout order, indices 0-23 are mixed
     * regions. Indices 4-13 are five stacked pairs whose upper boxes start 164 or 165 pixels
     * apart: x 885, 1049, 1214, 1378, 1542. Indices 14-22 are nine squares about 61 pixels wide.
     * Indices 34-41 are eight squares about 250 pixels wide. Indices 58-65 are eight more squares
     * about 61 pixels wide. All coordinates here lie inside referenceSize1: the largest x is 2514
     * and the largest y is 1261. A region used on a screen of another size has to be scaled from
     * this reference, not used as raw pixels.
     */
    public static final u[] regions1 = new u[]{
            new u(new r(1284, 1008), new r(1368, 1146)),
            new u(new r(1293, 1161), new r(1392, 1261)),
            new u(new r(1460, 982), new r(1542, 1136)),
            new u(new r(1452, 1136), new r(1534, 1244)),
            new u(new r(885, 536), new r(940, 624)),
            new u(new r(882, 622), new r(930, 686)),
            new u(new r(1049, 536), new r(1104, 624)),
            new u(new r(1046, 622), new r(1094, 686)),
            new u(new r(1214, 536), new r(1269, 624)),
            new u(new r(1210, 622), new r(1258, 686)),
            new u(new r(1378, 536), new r(1433, 624)),
            new u(new r(1374, 622), new r(1422, 686)),
            new u(new r(1542, 536), new r(1597, 624)),
            new u(new r(1538, 622), new r(1586, 686)),
            new u(new r(697, 1017), new r(761, 1082)),
            new u(new r(400, 1045), new r(461, 1106)),
            new u(new r(340, 673), new r(401, 734)),
            new u(new r(405, 318), new r(466, 377)),
            new u(new r(976, 236), new r(1036, 297)),
            new u(new r(1808, 238), new r(1866, 300)),
            new u(new r(2396, 320), new r(2460, 382)),
            new u(new r(2460, 676), new r(2514, 736)),
            new u(new r(2401, 1046), new r(2465, 1108)),
            new u(new r(1176, 778), new r(1400, 838)),

            new u(new r(928, 846), new r(976, 868)),
            new u(new r(1246, 870), new r(1414, 922)),
            new u(new r(482, 824), new r(666, 876)),
            new u(new r(504, 712), new r(656, 768)),
            new u(new r(434, 428), new r(604, 480)),

            new u(new r(722, 350), new r(888, 400)),
            new u(new r(1688, 354), new r(1832, 404)),
            new u(new r(1970, 432), new r(2138, 484)),
            new u(new r(1888, 680), new r(2058, 734)),
            new u(new r(1884, 800), new r(2062, 856)),

            new u(new r(158, 836), new r(404, 1084)),
            new u(new r(62, 462), new r(316, 712)),
            new u(new r(156, 106), new r(412, 354)),
            new u(new r(730, 20), new r(980, 272)),
            new u(new r(1566, 24), new r(1814, 272)),

            new u(new r(2128, 106), new r(2376, 350)),
            new u(new r(2180, 464), new r(2436, 708)),
            new u(new r(2126, 834), new r(2380, 1082)),

            new u(new r(174, 1104), new r(366, 1148)),

            new u(new r(116, 732), new r(304, 772)),
            new u(new r(182, 376), new r(370, 416)),
            new u(new r(752, 294), new r(940, 332)),
            new u(new r(1586, 292), new r(1770, 334)),

            new u(new r(2176, 378), new r(2358, 418)),
            new u(new r(2226, 730), new r(2416, 770)),
            new u(new r(2176, 1100), new r(2362, 1146)),

            new u(new r(444, 934), new r(556, 1020)),
            new u(new r(356, 588), new r(474, 674)),
            new u(new r(508, 328), new r(620, 422)),
            new u(new r(976, 340), new r(1092, 422)),
            new u(new r(1480, 340), new r(1602, 422)),

            new u(new r(1952, 334), new r(2068, 420)),
            new u(new r(1998, 578), new r(2110, 668)),
            new u(new r(1974, 914), new r(2090, 1002)),

            new u(new r(417,818), new r(478,880)),
            new u(new r(437,712), new r(498,773)),
            new u(new r(370,422), new r(432,484)),
            new u(new r(656,346), new r(717,408)),
            new u(new r(1838,348), new r(1900,409)),
            new u(new r(2142,426), new r(2204,488)),
            new u(new r(2064,677), new r(2125,738)),
            new u(new r(2069,797), new r(2130,858)),

    };
    //layout 2
    public static final x referenceSize2 = new x(2160, 1080);
    /**
     * This layout keeps the index order of regions1 for a screen 1080 pixels high. Heights scale
     * by 1080 / 1440 = 0.75, so entry 0's box of 1008-1146 becomes 756-864. Horizontal positions
     * do not scale by one simple factor, because the width ratio 2160 / 2560 differs from the
     * height ratio. All points stay inside 2160 × 1080: the largest x is 2102 and the largest y is
     * 944. Indices 58-65 are exact 48 × 48 squares here, for example 349-397 by 613-661.
     */
    public static final u[] regions2 = new u[]{
            new u(new r(1084, 756), new r(1148, 864)),
            new u(new r(1092, 870), new r(1157, 944)),
            new u(new r(1216, 738), new r(1296, 848)),
            new u(new r(1205, 848), new r(1268, 933)),
            new u(new r(781, 405), new r(824, 464)),
            new u(new r(781, 465), new r(818, 513)),
            new u(new r(905, 405), new r(948, 464)),
            new u(new r(905, 465), new r(942, 513)),
            new u(new r(1029, 405), new r(1072, 464)),
            new u(new r(1028, 465), new r(1065, 513)),
            new u(new r(1152, 405), new r(1194, 464)),
            new u(new r(1150, 465), new r(1188, 513)),
            new u(new r(1273, 405), new r(1316, 464)),
            new u(new r(1273, 465), new r(1310, 513)),
            new u(new r(616, 762), new r(662, 812)),
            new u(new r(325, 785), new r(373, 830)),
            new u(new r(273, 505), new r(317, 553)),
            new u(new r(336, 238), new r(382, 286)),
            new u(new r(802, 177), new r(849, 224)),
            new u(new r(1514,177), new r(1561,224)),
            new u(new r(2009,241), new r(2054,286)),
            new u(new r(2054,505), new r(2102,553)),
            new u(new r(2010,784), new r(2058,830)),
            new u(new r(996,584), new r(1161,629)),
            new u(new r(786,633), new r(824,649)),
            new u(new r(1046,653), new r(1169,693)),
            new u(new r(400,616), new r(530,657)),
            new u(new r(414,536), new r(542,576)),
            new u(new r(361,320), new r(501,360)),
            new u(new r(600,261), new r(740,302)),
            new u(new r(1416,264), new r(1552,305)),
            new u(new r(1668,324), new r(1813,362)),
            new u(new r(1601,512), new r(1744,550)),
            new u(new r(1600,601), new r(1748,640)),
            new u(new r(142,621), new r(329,813)),
            new u(new r(69,346), new r(256,530)),
            new u(new r(156,78), new r(340,262)),
            new u(new r(618,20), new r(809,204)),
            new u(new r(1330,13), new r(1518,205)),
            new u(new r(1804,78), new r(1996,265)),
            new u(new r(1849,344), new r(2037,530)),
            new u(new r(1805,621), new r(1996,808)),
            new u(new r(156,826), new r(296,858)),
            new u(new r(106,546), new r(240,580)),
            new u(new r(169,282), new r(306,312)),
            new u(new r(637,218), new r(773,250)),
            new u(new r(1346,220), new r(1485,252)),
            new u(new r(1840,282), new r(1978,314)),
            new u(new r(1888,546), new r(2025,580)),
            new u(new r(1844,825), new r(1981,857)),

            new u(new r(377,696), new r(465,768)),
            new u(new r(304,440), new r(389,505)),
            new u(new r(429,248), new r(517,320)),
            new u(new r(828,249), new r(913,321)),
            new u(new r(1254,252), new r(1342,320)),
            new u(new r(1652,248), new r(1738,317)),
            new u(new r(1684,434), new r(1781,502)),
            new u(new r(1669,684), new r(1758,757)),

            new u(new r(349, 613), new r(397, 661)),
            new u(new r(365, 530), new r(413, 578)),
            new u(new r(310, 316), new r(358, 364)),
            new u(new r(550, 260), new r(598, 308)),
            new u(new r(1557, 261), new r(1605, 309)),
            new u(new r(1813, 320), new r(1861, 368)),
            new u(new r(1746, 506), new r(1794, 554)),
            new u(new r(1750, 597), new r(1798, 645)),

    };

    //layout 3
    public static final x referenceSize3 = new x(2220, 1080);
    /**
     * This layout has the same 66-entry order for a 2220 × 1080 screen. Its y values stay close to
     * those of regions2, because both share a height of 1080: for example, rows 405-464 and
     * 465-513 for indices 4-13. Its x values shift to fit the 60 extra pixels of width; entry 4
     * moves from 781 to 812. The largest x is 2118, which stays inside 2220. Indices 58-65 are
     * again 48 × 48 squares.
     */
    public static final u[] regions3 = new u[]{
            new u(new r(1108, 753), new r(1189, 865)),
            new u(new r(1120, 873), new r(1185, 944)),
            new u(new r(1242, 741), new r(1302, 844)),
            new u(new r(1237, 852), new r(1298, 933)),
            new u(new r(812, 405), new r(854, 464)),
            new u(new r(811, 465), new r(848, 513)),
            new u(new r(936, 405), new r(978, 464)),
            new u(new r(935, 465), new r(972, 513)),
            new u(new r(1058, 405), new r(1101, 464)),
            new u(new r(1057, 465), new r(1094, 513)),
            new u(new r(1182, 405), new r(1225, 464)),
            new u(new r(1181, 465), new r(1218, 513)),
            new u(new r(1305, 405), new r(1348, 464)),
            new u(new r(1304, 465), new r(1341, 513)),
            new u(new r(648, 764), new r(697, 812)),
            new u(new r(368, 782), new r(414, 832)),
            new u(new r(317, 505), new r(362, 552)),
            new u(new r(378, 238), new r(424, 285)),
            new u(new r(838, 177), new r(885, 222)),
            new u(new r(1537,178), new r(1585,224)),
            new u(new r(2028,240), new r(2072,286)),
            new u(new r(2073,506), new r(2118,552)),
            new u(new r(2029,785), new r(2076,829)),
            new u(new r(1025,582), new r(1237,629)),
            new u(new r(820,636), new r(857,652)),
            new u(new r(1080,653), new r(1204,690)),
            new u(new r(441,618), new r(570,657)),
            new u(new r(456,537), new r(585,576)),
            new u(new r(402,318), new r(537,360)),
            new u(new r(637,261), new r(778,301)),
            new u(new r(1444,265), new r(1574,304)),
            new u(new r(1672,322), new r(1828,362)),
            new u(new r(1618,510), new r(1764,550)),
            new u(new r(1601,601), new r(1768,641)),
            new u(new r(188,625), new r(370,809)),
            new u(new r(112,346), new r(301,533)),
            new u(new r(192,78), new r(382,265)),
            new u(new r(656,14), new r(845,204)),
            new u(new r(1356,12), new r(1544,201)),
            new u(new r(1824,74), new r(2010,265)),
            new u(new r(1865,341), new r(2052,528)),
            new u(new r(1824,620), new r(2014,808)),
            new u(new r(202,824), new r(342,860)),
            new u(new r(152,548), new r(289,578)),
            new u(new r(212,280), new r(346,312)),
            new u(new r(674,220), new r(808,249)),
            new u(new r(1374,220), new r(1509,250)),
            new u(new r(1860,285), new r(1998,312)),
            new u(new r(1908,548), new r(2041,578)),
            new u(new r(1865,826), new r(1998,857)),

            new u(new r(414,696), new r(513,770)),
            new u(new r(344,437), new r(433,514)),

            new u(new r(469,246), new r(560,318)),
            new u(new r(858,252), new r(953,318)),
            new u(new r(1280,252), new r(1374,318)),
            new u(new r(1668,248), new r(1762,320)),
            new u(new r(1705,433), new r(1798,501)),
            new u(new r(1685,681), new r(1782,757)),

            new u(new r(392, 613), new r(440, 661)),
            new u(new r(406, 532), new r(454, 580)),
            new u(new r(353, 316), new r(401, 364)),
            new u(new r(589, 257), new r(637, 305)),
            new u(new r(1578, 260), new r(1626, 308)),

            new u(new r(1832, 318), new r(1880, 366)),
            new u(new r(1765, 506), new r(1813, 554)),
            new u(new r(1770, 597), new r(1818, 645)),
    };

    //layout 4
    public static final x referenceSize4 = new x(2280, 1080);
    /**
     * This layout has the same 66-entry order for a 2280 × 1080 screen, the widest of the three
     * 1080-high layouts. Entry 4 starts at x 845, compared with 812 in regions3 and 781 in
     * regions2. Its y values differ from the other 1080-high layouts by a few pixels; for example,
     * indices 4-13 use rows 401-468 and 466-514. The largest x is 2173 and the largest y is 941,
     * both inside referenceSize4. Indices 58-65 are 48 × 48 squares.
     */
    public static final u[] regions4 = new u[]{
            new u(new r(1140, 754), new r(1205, 860)),
            new u(new r(1149, 870), new r(1213, 941)),
            new u(new r(1272, 740), new r(1350, 844)),
            new u(new r(1265, 857), new r(1326, 925)),
            new u(new r(845, 401), new r(888, 468)),
            new u(new r(841, 466), new r(878, 514)),
            new u(new r(968, 401), new r(1010, 468)),
            new u(new r(964, 466), new r(1001, 514)),
            new u(new r(1090, 401), new r(1133, 468)),
            new u(new r(1088, 466), new r(1125, 514)),
            new u(new r(1213, 401), new r(1256, 468)),
            new u(new r(1210, 466), new r(1248, 514)),
            new u(new r(1337, 401), new r(1380, 468)),
            new u(new r(1334, 466), new r(1372, 514)),
            new u(new r(673, 764), new r(718, 809)),
            new u(new r(376, 785), new r(421, 830)),
            new u(new r(320, 505), new r(369, 552)),
            new u(new r(386, 237), new r(434, 286)),
            new u(new r(857, 177), new r(902, 222)),
            new u(new r(1577,180), new r(1621,224)),
            new u(new r(2080,244), new r(2124,285)),
            new u(new r(2124,505), new r(2173,552)),
            new u(new r(2082,785), new r(2125,830)),
            new u(new r(1050,584), new r(1244,629)),
            new u(new r(842,636), new r(880,652)),
            new u(new r(1106,652), new r(1253,692)),
            new u(new r(453,617), new r(592,657)),
            new u(new r(468,536), new r(600,576)),
            new u(new r(409,320), new r(552,360)),
            new u(new r(654,261), new r(790,302)),
            new u(new r(1481,265), new r(1622,304)),
            new u(new r(1737,324), new r(1877,362)),
            new u(new r(1682,510), new r(1816,550)),
            new u(new r(1689,601), new r(1816,641)),
            new u(new r(190,625), new r(381,812)),
            new u(new r(116,344), new r(304,533)),
            new u(new r(201,77), new r(389,266)),
            new u(new r(672,13), new r(864,202)),
            new u(new r(1393,13), new r(1585,204)),
            new u(new r(1872,78), new r(2064,265)),
            new u(new r(1920,342), new r(2108,532)),
            new u(new r(1876,622), new r(2068,809)),
            new u(new r(208,828), new r(345,858)),
            new u(new r(153,546), new r(293,578)),
            new u(new r(218,281), new r(357,312)),
            new u(new r(688,218), new r(829,249)),
            new u(new r(1409,220), new r(1544,250)),
            new u(new r(1913,282), new r(2049,313)),
            new u(new r(1956,546), new r(2097,580)),
            new u(new r(1920,826), new r(2050,856)),

            new u(new r(424,696), new r(524,770)),
            new u(new r(350,437), new r(445,508)),

            new u(new r(484,246), new r(573,318)),
            new u(new r(884,253), new r(973,328)),
            new u(new r(1320,256), new r(1408,328)),
            new u(new r(1716,245), new r(1808,317)),
            new u(new r(1753,429), new r(1846,504)),
            new u(new r(1732,682), new r(1828,757)),

            new u(new r(401, 612), new r(449, 660)),
            new u(new r(417, 532), new r(465, 580)),
            new u(new r(361, 314), new r(409, 362)),
            new u(new r(602, 258), new r(650, 306)),
            new u(new r(1622, 258), new r(1670, 306)),
            new u(new r(1882, 320), new r(1930, 368)),
            new u(new r(1814, 506), new r(1862, 554)),
            new u(new r(1820, 596), new r(1868, 644)),
    };

}
