/*
 * Builds one round of a pair-matching card game. The constructor picks an image pool by resIndex,
 * shuffles it and keeps columns*rows/2 images. It puts each kept image into a deck twice, shuffles
 * the deck again, and hands the entries row by row to new Card objects bound to the caller's views
 * and animators. The board keeps the grid, its size, the listener, difficulty, a move counter and
 * a start time as public state, and each Card receives a reference to the board. At the end of a
 * match, release tears the cards down and then calls releaseViews, which empties the view tree
 * recursively.
 */
package app.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.valnolix.memorize.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * All board state sits in public fields. Only difficulty, moves and active are non-final; the rest
 * are fixed once the constructor returns.
 */
public final class CardBoard {
    /**
     * Each chosen image appears exactly twice, in shuffled order.
     */
    public final ArrayList<ImageRes> deck;
    /**
     * Indexed as grid[row][column] and sized rows by columns. When columns*rows is odd the
     * bottom-right cell stays null, so any code walking the grid must check for null, as release
     * does.
     */
    public final Card[][] grid;
    /**
     * Copies of the constructor's dimensions: the grid's first index runs up to rows and its
     * second up to columns.
     */
    public final int columns;
    public final int rows;
    /**
     * Stored as given, with no null check. Each Card is built with this board, so it can reach the
     * listener through it.
     */
    public final GameListener listener;

    /**
     * Wall-clock milliseconds taken as the constructor's last step, after every Card exists.
     * Elapsed time measured against it therefore starts once the grid is ready.
     */
    public final long startTime;
    public String difficulty = "";
    /**
     * Starts at zero and is set to zero again in the constructor; nothing in this class increments
     * it.
     */
    public int moves = 0;
    public boolean active = true;

    /**
     * columns*rows gives the cell count, and width and height are split evenly into per-card
     * sizes. views, backs and animators must each hold at least rows by columns entries indexed
     * [row][column], because every filled cell reads all three at the same position. resIndex
     * picks the image pool.
     */
    public CardBoard(Context context, int columns, int rows, int width, int height,
                     int margin, ImageView[][] views, ImageView[][] backs, ViewAnimator[][] animators,
                     GameListener listener, String difficulty, boolean sound, int resIndex) {
        // active comes from the caller's sound setting rather than the field's default of true.
        this.active = sound;
        // For a 4 by 4 board this is 16, so 8 distinct images are needed, each appearing twice.
        // For 3 by 3 it is 9, giving 4 images, 8 deck entries and one empty cell.
        int cards = columns * rows;
        // Starts null, but every branch of the switch, default included, assigns a fresh list, so
        // the pairing loop below always has a list to read.
        ArrayList<ImageRes> cardArray = null;

        // Each branch fills a fixed pool, shuffles it and trims it from the front down to cards/2
        // entries. The pools hold 139, 42, 40, 43 and 42 images for cases 0 through 4.
        switch (resIndex) {
            case 0:
            // default shares case 0's body, so any resIndex other than 1 to 4, negative values
            // included, uses this pool of 139 images.
            default:
                cardArray = new ArrayList<ImageRes>();
                // Each ImageRes is built from a drawable resource id and a text label. The order
                // of the adds does not matter, because the list is shuffled before it is trimmed.
                cardArray.add(new ImageRes(R.drawable.adobe, "adobe"));
                cardArray.add(new ImageRes(R.drawable.android, "android"));
                cardArray.add(new ImageRes(R.drawable.angrybird, "angry birds"));
                cardArray.add(new ImageRes(R.drawable.apple, "apple"));
                cardArray.add(new ImageRes(R.drawable.batman, "batman"));
                cardArray.add(new ImageRes(R.drawable.dominos, "domino's pizza"));
                cardArray.add(new ImageRes(R.drawable.facebook, "facebook"));
                cardArray.add(new ImageRes(R.drawable.ferrari, "ferrari"));
                cardArray.add(new ImageRes(R.drawable.firefox, "firefox"));
                cardArray.add(new ImageRes(R.drawable.google, "google"));
                cardArray.add(new ImageRes(R.drawable.hellokitty, "hellokitty"));
                cardArray.add(new ImageRes(R.drawable.linux, "linux"));
                cardArray.add(new ImageRes(R.drawable.macdonald, "mcdonald"));
                cardArray.add(new ImageRes(R.drawable.mercedes, "mercedes"));
                cardArray.add(new ImageRes(R.drawable.msn, "msn"));
                cardArray.add(new ImageRes(R.drawable.nike, "nike"));
                cardArray.add(new ImageRes(R.drawable.opera, "opera"));
                cardArray.add(new ImageRes(R.drawable.playboy, "playboy"));
                cardArray.add(new ImageRes(R.drawable.pringle, "pringles"));
                cardArray.add(new ImageRes(R.drawable.puma, "puma"));
                cardArray.add(new ImageRes(R.drawable.rolling, "rolling stones"));
                cardArray.add(new ImageRes(R.drawable.superman, "superman"));
                cardArray.add(new ImageRes(R.drawable.suzuki, "suzuki"));
                cardArray.add(new ImageRes(R.drawable.twitter, "twitter"));
                cardArray.add(new ImageRes(R.drawable.volkswagen, "volkswagen"));
                cardArray.add(new ImageRes(R.drawable.windows, "windows"));
                cardArray.add(new ImageRes(R.drawable.wwf, "wwf"));
                cardArray.add(new ImageRes(R.drawable.playstation, "playstation"));
                cardArray.add(new ImageRes(R.drawable.mario, "mario bros"));
                cardArray.add(new ImageRes(R.drawable.monster, "monster"));
                cardArray.add(new ImageRes(R.drawable.mtv, "mtv"));
                cardArray.add(new ImageRes(R.drawable.redbull, "red bull"));
                cardArray.add(new ImageRes(R.drawable.nissan, "nissan"));
                cardArray.add(new ImageRes(R.drawable.shell, "shell"));
                cardArray.add(new ImageRes(R.drawable.wikipedia, "wikipedia"));
                cardArray.add(new ImageRes(R.drawable.java, "java"));
                cardArray.add(new ImageRes(R.drawable.flickr, "flickr"));
                cardArray.add(new ImageRes(R.drawable.internetexplorer, "internet explorer"));
                cardArray.add(new ImageRes(R.drawable.bmw, "bmw"));
                cardArray.add(new ImageRes(R.drawable.burgerking, "burger king"));
                cardArray.add(new ImageRes(R.drawable.nba, "nba"));
                cardArray.add(new ImageRes(R.drawable.american_eagle, "american eagle"));
                cardArray.add(new ImageRes(R.drawable.aol, "aol"));
                cardArray.add(new ImageRes(R.drawable.atari, "atari"));
                cardArray.add(new ImageRes(R.drawable.audi, "audi"));
                cardArray.add(new ImageRes(R.drawable.avengers, "avengers"));
                cardArray.add(new ImageRes(R.drawable.bacardi, "bacardi"));
                cardArray.add(new ImageRes(R.drawable.banco_santanter, "banco santander"));
                cardArray.add(new ImageRes(R.drawable.barclays, "barclays"));
                cardArray.add(new ImageRes(R.drawable.bic, "bic"));
                cardArray.add(new ImageRes(R.drawable.billabong, "billabong"));
                cardArray.add(new ImageRes(R.drawable.bluetooth, "bluetooth"));
                cardArray.add(new ImageRes(R.drawable.bp, "bp"));
                cardArray.add(new ImageRes(R.drawable.bridgestone, "bridgestone"));
                cardArray.add(new ImageRes(R.drawable.british_telecom, "british telecom"));
                cardArray.add(new ImageRes(R.drawable.calvinklein, "calvin klein"));
                cardArray.add(new ImageRes(R.drawable.camel, "camel"));
                cardArray.add(new ImageRes(R.drawable.carolina_herrera, "carolina herrera"));
                cardArray.add(new ImageRes(R.drawable.chanel, "chanel"));
                cardArray.add(new ImageRes(R.drawable.chevron, "chevron"));
                cardArray.add(new ImageRes(R.drawable.chrome, "google chrome"));
                cardArray.add(new ImageRes(R.drawable.citroen, "citroen"));
                cardArray.add(new ImageRes(R.drawable.columbia_pictures, "columbia pictures"));
                cardArray.add(new ImageRes(R.drawable.dcshoes, "dc shoes"));
                cardArray.add(new ImageRes(R.drawable.dreamworks, "dreamworks"));
                cardArray.add(new ImageRes(R.drawable.dunkin_donuts, "dunkin donuts"));
                cardArray.add(new ImageRes(R.drawable.blogger, "blogger"));
                cardArray.add(new ImageRes(R.drawable.dakar, "dakar"));
                cardArray.add(new ImageRes(R.drawable.faber_castell, "faber castell"));
                cardArray.add(new ImageRes(R.drawable.fantasticfour, "fantastic4"));
                cardArray.add(new ImageRes(R.drawable.fbi, "fbi"));
                cardArray.add(new ImageRes(R.drawable.fifa, "fifa"));
                cardArray.add(new ImageRes(R.drawable.fujifilm, "fujifilm"));
                cardArray.add(new ImageRes(R.drawable.ghostbusters, "ghostbuster"));
                cardArray.add(new ImageRes(R.drawable.history_channel, "canal_historia"));

                cardArray.add(new ImageRes(R.drawable.honda, "honda"));
                cardArray.add(new ImageRes(R.drawable.htc, "htc"));
                cardArray.add(new ImageRes(R.drawable.ing, "ing"));
                cardArray.add(new ImageRes(R.drawable.joma, "joma"));
                cardArray.add(new ImageRes(R.drawable.kappa, "kappa"));
                cardArray.add(new ImageRes(R.drawable.kfc, "kfc"));
                cardArray.add(new ImageRes(R.drawable.lexus, "lexus"));
                cardArray.add(new ImageRes(R.drawable.lg, "lg"));
                cardArray.add(new ImageRes(R.drawable.lindt, "lindt"));
                cardArray.add(new ImageRes(R.drawable.logitech, "logitech"));
                cardArray.add(new ImageRes(R.drawable.london2012, "london"));
                cardArray.add(new ImageRes(R.drawable.louis_vuitton, "louis vuitton"));
                cardArray.add(new ImageRes(R.drawable.lufthansa, "lufthansa"));
                cardArray.add(new ImageRes(R.drawable.malibu, "malibu"));
                cardArray.add(new ImageRes(R.drawable.mazda, "mazda"));
                cardArray.add(new ImageRes(R.drawable.michelin, "michelin"));
                cardArray.add(new ImageRes(R.drawable.mitsubishi, "mitsubishi"));
                cardArray.add(new ImageRes(R.drawable.monopoly, "monopoly"));
                cardArray.add(new ImageRes(R.drawable.mortal_kombat, "mortal Kombat"));
                cardArray.add(new ImageRes(R.drawable.motorola, "motorola"));
                cardArray.add(new ImageRes(R.drawable.movistar, "movistar"));
                cardArray.add(new ImageRes(R.drawable.myspace, "myspace"));
                cardArray.add(new ImageRes(R.drawable.napster, "napster"));
                cardArray.add(new ImageRes(R.drawable.nasa, "nasa"));
                cardArray.add(new ImageRes(R.drawable.nbc, "nbc"));
                cardArray.add(new ImageRes(R.drawable.nespresso, "nespresso"));
                cardArray.add(new ImageRes(R.drawable.nestle, "nestle"));
                cardArray.add(new ImageRes(R.drawable.olympic, "olimpiadas"));
                cardArray.add(new ImageRes(R.drawable.onu, "onu"));
                cardArray.add(new ImageRes(R.drawable.pacha, "pacha"));
                cardArray.add(new ImageRes(R.drawable.petrochina, "petrochina"));
                cardArray.add(new ImageRes(R.drawable.peugeot, "peugeot"));
                cardArray.add(new ImageRes(R.drawable.playmobil, "playmobil"));
                cardArray.add(new ImageRes(R.drawable.polaroid, "polaroid"));
                cardArray.add(new ImageRes(R.drawable.pontiac, "pontiac"));
                cardArray.add(new ImageRes(R.drawable.quiksilver, "quiksilver"));
                cardArray.add(new ImageRes(R.drawable.redhatlinux, "red hat linux"));
                cardArray.add(new ImageRes(R.drawable.renault, "renault"));
                cardArray.add(new ImageRes(R.drawable.repsol, "repsol"));
                cardArray.add(new ImageRes(R.drawable.rolex, "rolex"));
                cardArray.add(new ImageRes(R.drawable.seat, "seat"));
                cardArray.add(new ImageRes(R.drawable.sheraton, "sheraton"));
                cardArray.add(new ImageRes(R.drawable.skullcandy, "skullcandy"));
                cardArray.add(new ImageRes(R.drawable.skype, "skype"));
                cardArray.add(new ImageRes(R.drawable.sony_ericsson, "sony ericsson"));
                cardArray.add(new ImageRes(R.drawable.spiderman, "spiderman"));
                cardArray.add(new ImageRes(R.drawable.spotify, "spotify"));
                cardArray.add(new ImageRes(R.drawable.staedtler, "staedtler"));
                cardArray.add(new ImageRes(R.drawable.standard_chartered, "standard chartered"));
                cardArray.add(new ImageRes(R.drawable.stumbleupon, "stumbleupon"));
                cardArray.add(new ImageRes(R.drawable.swatch, "swatch"));
                cardArray.add(new ImageRes(R.drawable.taco_bell, "taco bell"));
                cardArray.add(new ImageRes(R.drawable.tomtom, "tomtom"));
                cardArray.add(new ImageRes(R.drawable.tous, "tous"));
                cardArray.add(new ImageRes(R.drawable.ubisoft, "ubisoft"));
                cardArray.add(new ImageRes(R.drawable.unicef, "unicef"));
                cardArray.add(new ImageRes(R.drawable.unilever, "unilever"));
                cardArray.add(new ImageRes(R.drawable.vauxhall, "vauxhall"));
                cardArray.add(new ImageRes(R.drawable.vodafone, "vodafone"));
                cardArray.add(new ImageRes(R.drawable.volcom, "volcom"));
                cardArray.add(new ImageRes(R.drawable.warner_bros, "warner bros"));
                cardArray.add(new ImageRes(R.drawable.whatsapp, "whatsapp"));
                cardArray.add(new ImageRes(R.drawable.xbox, "xbox"));
                cardArray.add(new ImageRes(R.drawable.yamaha, "yamaha"));


                // Integer division drops the odd cell: 9 cells give 4 images. The variable is
                // declared under case 0, but its scope is the whole switch block, so the later
                // cases assign it without redeclaring it.
                int numberOfItems = cards/2;
                // Shuffling before the front removals means a random subset of the pool is
                // dropped, so the kept set differs from game to game.
                Collections.shuffle(cardArray);
                // Removes from the front until cards/2 entries remain; with 16 cells and this
                // pool, 131 removals leave 8 images. If the pool already has cards/2 entries or
                // fewer, the loop does nothing and the whole pool is kept.
                while (cardArray.size() > numberOfItems) {
                    cardArray.remove(0);
                }
                // Without this break, control would fall into case 1 and replace the list with
                // that case's pool.
                break;
            case 1:
                // Reuses the numberOfItems declared under case 0. It must be assigned here,
                // because that declaration's initializer does not run when the switch jumps
                // straight to this label.
                numberOfItems = cards/2;
                cardArray = new ArrayList<ImageRes>();
                cardArray.add(new ImageRes(R.drawable.d1, "d1"));
                cardArray.add(new ImageRes(R.drawable.d2, "d2"));
                cardArray.add(new ImageRes(R.drawable.d3, "d3"));
                cardArray.add(new ImageRes(R.drawable.d4, "d4"));
                cardArray.add(new ImageRes(R.drawable.d5, "d5"));
                cardArray.add(new ImageRes(R.drawable.d6, "d6"));
                cardArray.add(new ImageRes(R.drawable.d7, "d7"));
                cardArray.add(new ImageRes(R.drawable.d8, "d8"));
                cardArray.add(new ImageRes(R.drawable.d9, "d9"));
                cardArray.add(new ImageRes(R.drawable.d10, "d10"));
                cardArray.add(new ImageRes(R.drawable.d11, "d11"));
                cardArray.add(new ImageRes(R.drawable.d12, "d12"));
                cardArray.add(new ImageRes(R.drawable.d13, "d13"));
                cardArray.add(new ImageRes(R.drawable.d14, "d14"));
                cardArray.add(new ImageRes(R.drawable.d15, "d15"));
                cardArray.add(new ImageRes(R.drawable.d16, "d16"));
                cardArray.add(new ImageRes(R.drawable.d17, "d17"));
                cardArray.add(new ImageRes(R.drawable.d18, "d18"));
                cardArray.add(new ImageRes(R.drawable.d19, "d19"));
                cardArray.add(new ImageRes(R.drawable.d20, "d20"));
                cardArray.add(new ImageRes(R.drawable.d21, "d21"));
                cardArray.add(new ImageRes(R.drawable.d22, "d22"));
                cardArray.add(new ImageRes(R.drawable.d23, "d23"));
                cardArray.add(new ImageRes(R.drawable.d24, "d24"));
                cardArray.add(new ImageRes(R.drawable.d25, "d25"));
                cardArray.add(new ImageRes(R.drawable.d26, "d26"));
                cardArray.add(new ImageRes(R.drawable.d27, "d27"));
                cardArray.add(new ImageRes(R.drawable.d28, "d28"));
                cardArray.add(new ImageRes(R.drawable.d29, "d29"));
                cardArray.add(new ImageRes(R.drawable.d30, "d30"));
                cardArray.add(new ImageRes(R.drawable.d31, "d31"));
                cardArray.add(new ImageRes(R.drawable.d32, "d32"));
                cardArray.add(new ImageRes(R.drawable.d33, "d33"));
                cardArray.add(new ImageRes(R.drawable.d34, "d34"));
                cardArray.add(new ImageRes(R.drawable.d35, "d35"));
                cardArray.add(new ImageRes(R.drawable.d36, "d36"));
                cardArray.add(new ImageRes(R.drawable.d37, "d37"));
                cardArray.add(new ImageRes(R.drawable.d38, "d38"));
                cardArray.add(new ImageRes(R.drawable.d39, "d39"));
                cardArray.add(new ImageRes(R.drawable.d40, "d40"));
                cardArray.add(new ImageRes(R.drawable.d41, "d41"));
                cardArray.add(new ImageRes(R.drawable.d42, "d42"));

                // This pool has 42 images. A 6 by 6 board needs 18, so 24 are removed from the
                // front after the shuffle.
                Collections.shuffle(cardArray);
                while (cardArray.size() > numberOfItems) {
                    cardArray.remove(0);
                }
                break;
            case 2:
                numberOfItems = cards/2;
                cardArray = new ArrayList<ImageRes>();
                cardArray.add(new ImageRes(R.drawable.p1, "p1"));
                cardArray.add(new ImageRes(R.drawable.p2, "p2"));
                cardArray.add(new ImageRes(R.drawable.p3, "p3"));
                cardArray.add(new ImageRes(R.drawable.p4, "p4"));
                cardArray.add(new ImageRes(R.drawable.p5, "p5"));
                cardArray.add(new ImageRes(R.drawable.p6, "p6"));
                cardArray.add(new ImageRes(R.drawable.p7, "p7"));
                cardArray.add(new ImageRes(R.drawable.p8, "p8"));
                cardArray.add(new ImageRes(R.drawable.p9, "p9"));
                cardArray.add(new ImageRes(R.drawable.p10, "p10"));
                cardArray.add(new ImageRes(R.drawable.p11, "p11"));
                cardArray.add(new ImageRes(R.drawable.p12, "p12"));
                cardArray.add(new ImageRes(R.drawable.p13, "p13"));
                cardArray.add(new ImageRes(R.drawable.p14, "p14"));
                cardArray.add(new ImageRes(R.drawable.p15, "p15"));
                cardArray.add(new ImageRes(R.drawable.p16, "p16"));
                cardArray.add(new ImageRes(R.drawable.p17, "p17"));
                cardArray.add(new ImageRes(R.drawable.p18, "p18"));
                cardArray.add(new ImageRes(R.drawable.p19, "p19"));
                cardArray.add(new ImageRes(R.drawable.p20, "p20"));
                cardArray.add(new ImageRes(R.drawable.p21, "p21"));
                cardArray.add(new ImageRes(R.drawable.p22, "p22"));
                cardArray.add(new ImageRes(R.drawable.p23, "p23"));
                cardArray.add(new ImageRes(R.drawable.p24, "p24"));
                cardArray.add(new ImageRes(R.drawable.p25, "p25"));
                cardArray.add(new ImageRes(R.drawable.p26, "p26"));
                cardArray.add(new ImageRes(R.drawable.p27, "p27"));
                cardArray.add(new ImageRes(R.drawable.p28, "p28"));
                cardArray.add(new ImageRes(R.drawable.p29, "p29"));
                cardArray.add(new ImageRes(R.drawable.p30, "p30"));
                cardArray.add(new ImageRes(R.drawable.p31, "p31"));
                cardArray.add(new ImageRes(R.drawable.p32, "p32"));
                cardArray.add(new ImageRes(R.drawable.p33, "p33"));
                cardArray.add(new ImageRes(R.drawable.p34, "p34"));
                cardArray.add(new ImageRes(R.drawable.p35, "p35"));
                cardArray.add(new ImageRes(R.drawable.p36, "p36"));
                cardArray.add(new ImageRes(R.drawable.p37, "p37"));
                cardArray.add(new ImageRes(R.drawable.p38, "p38"));
                cardArray.add(new ImageRes(R.drawable.p39, "p39"));
                cardArray.add(new ImageRes(R.drawable.p40, "p40"));

                // This pool of 40 is the smallest of the five. Filling the grid needs cards/2
                // images, so a board drawing on it can have at most 81 cells.
                Collections.shuffle(cardArray);
                while (cardArray.size() > numberOfItems) {
                    cardArray.remove(0);
                }
                break;
            case 3:
                numberOfItems = cards/2;
                cardArray = new ArrayList<ImageRes>();
                cardArray.add(new ImageRes(R.drawable.h1, "h1"));
                cardArray.add(new ImageRes(R.drawable.h2, "h2"));
                cardArray.add(new ImageRes(R.drawable.h3, "h3"));
                cardArray.add(new ImageRes(R.drawable.h4, "h4"));
                cardArray.add(new ImageRes(R.drawable.h5, "h5"));
                cardArray.add(new ImageRes(R.drawable.h6, "h6"));
                cardArray.add(new ImageRes(R.drawable.h7, "h7"));
                cardArray.add(new ImageRes(R.drawable.h8, "h8"));
                cardArray.add(new ImageRes(R.drawable.h9, "h9"));
                cardArray.add(new ImageRes(R.drawable.h10, "h10"));
                cardArray.add(new ImageRes(R.drawable.h11, "h11"));
                cardArray.add(new ImageRes(R.drawable.h12, "h12"));
                cardArray.add(new ImageRes(R.drawable.h13, "h13"));
                cardArray.add(new ImageRes(R.drawable.h14, "h14"));
                cardArray.add(new ImageRes(R.drawable.h15, "h15"));
                cardArray.add(new ImageRes(R.drawable.h16, "h16"));
                cardArray.add(new ImageRes(R.drawable.h17, "h17"));
                cardArray.add(new ImageRes(R.drawable.h18, "h18"));
                cardArray.add(new ImageRes(R.drawable.h19, "h19"));
                cardArray.add(new ImageRes(R.drawable.h20, "h20"));
                cardArray.add(new ImageRes(R.drawable.h21, "h21"));
                cardArray.add(new ImageRes(R.drawable.h22, "h22"));
                cardArray.add(new ImageRes(R.drawable.h23, "h23"));
                cardArray.add(new ImageRes(R.drawable.h24, "h24"));
                cardArray.add(new ImageRes(R.drawable.h25, "h25"));
                cardArray.add(new ImageRes(R.drawable.h26, "h26"));
                cardArray.add(new ImageRes(R.drawable.h27, "h27"));
                cardArray.add(new ImageRes(R.drawable.h28, "h28"));
                cardArray.add(new ImageRes(R.drawable.h29, "h29"));
                cardArray.add(new ImageRes(R.drawable.h30, "h30"));
                cardArray.add(new ImageRes(R.drawable.h31, "h31"));
                cardArray.add(new ImageRes(R.drawable.h32, "h32"));
                cardArray.add(new ImageRes(R.drawable.h33, "h33"));
                cardArray.add(new ImageRes(R.drawable.h34, "h34"));
                cardArray.add(new ImageRes(R.drawable.h35, "h35"));
                cardArray.add(new ImageRes(R.drawable.h36, "h36"));
                cardArray.add(new ImageRes(R.drawable.h37, "h37"));
                cardArray.add(new ImageRes(R.drawable.h38, "h38"));
                cardArray.add(new ImageRes(R.drawable.h39, "h39"));
                cardArray.add(new ImageRes(R.drawable.h40, "h40"));
                cardArray.add(new ImageRes(R.drawable.h41, "h41"));
                cardArray.add(new ImageRes(R.drawable.h42, "h42"));
                cardArray.add(new ImageRes(R.drawable.h43, "h43"));

                // This pool has 43 images. A 5 by 5 board keeps 12 of them after 31 front
                // removals.
                Collections.shuffle(cardArray);
                while (cardArray.size() > numberOfItems) {
                    cardArray.remove(0);
                }
                break;
            case 4:
                numberOfItems = cards/2;
                cardArray = new ArrayList<ImageRes>();
                cardArray.add(new ImageRes(R.drawable.n1, "n1"));
                cardArray.add(new ImageRes(R.drawable.n2, "n2"));
                cardArray.add(new ImageRes(R.drawable.n3, "n3"));
                cardArray.add(new ImageRes(R.drawable.n4, "n4"));
                cardArray.add(new ImageRes(R.drawable.n5, "n5"));
                cardArray.add(new ImageRes(R.drawable.n6, "n6"));
                cardArray.add(new ImageRes(R.drawable.n7, "n7"));
                cardArray.add(new ImageRes(R.drawable.n8, "n8"));
                cardArray.add(new ImageRes(R.drawable.n9, "n9"));
                cardArray.add(new ImageRes(R.drawable.n10, "n10"));
                cardArray.add(new ImageRes(R.drawable.n11, "n11"));
                cardArray.add(new ImageRes(R.drawable.n12, "n12"));
                cardArray.add(new ImageRes(R.drawable.n13, "n13"));
                cardArray.add(new ImageRes(R.drawable.n14, "n14"));
                cardArray.add(new ImageRes(R.drawable.n15, "n15"));
                cardArray.add(new ImageRes(R.drawable.n16, "n16"));
                cardArray.add(new ImageRes(R.drawable.n17, "n17"));
                cardArray.add(new ImageRes(R.drawable.n18, "n18"));
                cardArray.add(new ImageRes(R.drawable.n19, "n19"));
                cardArray.add(new ImageRes(R.drawable.n20, "n20"));
                cardArray.add(new ImageRes(R.drawable.n21, "n21"));
                cardArray.add(new ImageRes(R.drawable.n22, "n22"));
                cardArray.add(new ImageRes(R.drawable.n23, "n23"));
                cardArray.add(new ImageRes(R.drawable.n24, "n24"));
                cardArray.add(new ImageRes(R.drawable.n25, "n25"));
                cardArray.add(new ImageRes(R.drawable.n26, "n26"));
                cardArray.add(new ImageRes(R.drawable.n27, "n27"));
                cardArray.add(new ImageRes(R.drawable.n28, "n28"));
                cardArray.add(new ImageRes(R.drawable.n29, "n29"));
                cardArray.add(new ImageRes(R.drawable.n30, "n30"));
                cardArray.add(new ImageRes(R.drawable.n31, "n31"));
                cardArray.add(new ImageRes(R.drawable.n32, "n32"));
                cardArray.add(new ImageRes(R.drawable.n33, "n33"));
                cardArray.add(new ImageRes(R.drawable.n34, "n34"));
                cardArray.add(new ImageRes(R.drawable.n35, "n35"));
                cardArray.add(new ImageRes(R.drawable.n36, "n36"));
                cardArray.add(new ImageRes(R.drawable.n37, "n37"));
                cardArray.add(new ImageRes(R.drawable.n38, "n38"));
                cardArray.add(new ImageRes(R.drawable.n39, "n39"));
                cardArray.add(new ImageRes(R.drawable.n40, "n40"));
                cardArray.add(new ImageRes(R.drawable.n41, "n41"));
                cardArray.add(new ImageRes(R.drawable.n42, "n42"));

                Collections.shuffle(cardArray);
                while (cardArray.size() > numberOfItems) {
                    cardArray.remove(0);
                }
                break;
        }
        // After the switch, cardArray holds at most cards/2 images. The deck receives each one
        // twice, so its size is double that: 16 entries for a 4 by 4 board and 8 for 3 by 3.
        deck = new ArrayList<ImageRes>();

        // Both adds insert the same ImageRes object, so the two cards of a pair share one
        // instance.
        for (ImageRes imageResRef : cardArray) {
            deck.add(imageResRef);
            deck.add(imageResRef);
        }

        // This second shuffle spreads the pairs over the board. Without it, the two copies of each
        // image would land in neighbouring cells in row-major order.
        Collections.shuffle(deck);
        // Cells the loop below skips keep Java's default null.
        grid = new Card[rows][columns];
        this.columns = columns;
        this.rows = rows;
        this.listener = listener;
        // The difficulty field's initial empty value is always replaced by the argument passed in.
        this.difficulty = difficulty;
        // Already zero from the field initializer; it is assigned again here.
        moves = 0;
        // Integer division: a width of 1080 over 4 columns gives 270 per card, and any remainder
        // pixels go unused. Both sizes go to every Card together with margin.
        final int cardWidth = width / columns;
        final int cardHeight = height / rows;

        // cardsIndex advances only when a card is built, so deck entries are used in row-major
        // order of the filled cells. For a 3 by 3 board, indices 0 to 7 fill eight cells and the
        // skipped corner takes none.
        int cardsIndex = 0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // with an odd number of cells the last one stays empty
                if (i == rows - 1 && j == columns - 1 && cards % 2 == 1) {
                    continue;
                }
                // Each Card gets its deck image, the front view, back view and animator at the
                // same [i][j] position, the margin, the per-card size and this board. The board is
                // passed while startTime is still unassigned, since that happens after this loop.
                grid[i][j] = new Card(context, deck.get(cardsIndex), views[i][j], backs[i][j], animators[i][j], margin, cardWidth, cardHeight, this);
                cardsIndex++;
            }
        }
        // Taken last, so it marks the moment the board and all its cards are fully built.
        startTime = System.currentTimeMillis();
    }

    /**
     * Release some card gaming resources at the end of a match.
     */

    public final void release(final View gameView) {
        // Visits every cell, skipping the null cell of an odd board, and strips each card of its
        // bitmap, listener, images and references. It then empties the view tree and asks for
        // garbage collection. Any exception ends the work silently. For example, a second call
        // finds animator already null, throws when resetting the listener, and never reaches
        // releaseViews.
        try {
            for (final Card[] array : grid) {
                for (final Card card : array) {
                    if (card != null) {
                        // Frees the face bitmap's pixel memory. The field is read directly, so
                        // every built card must have a non-null faceBitmap for the loop to get
                        // past this line.
                        card.faceBitmap.recycle();
                        // Once the listener is removed, taps on a released card no longer reach
                        // handling code whose card now has null views.
                        card.animator.setOnClickListener(null);
                        // Card.current is static and shared by all cards, so it is cleared once
                        // per built card with the same effect each time. It is reached only if at
                        // least one card exists.
                        Card.current = null;
                        card.front.setImageDrawable(null);
                        card.back.setImageDrawable(null);
                        // Nulling these four references breaks the links between each card, its
                        // views and this board, so the views no longer depend on the card once the
                        // tree is emptied.
                        card.animator = null;
                        card.front = null;
                        card.back = null;
                        card.board = null;
                    }
                }
            }
            // Runs only after every card is cleared. An exception thrown inside the loop skips it.
            releaseViews(gameView);
            // Only a request to the runtime; collection may or may not happen at this point.
            System.gc();
        } catch (Exception e) {
        }
    }

    /**
     * Walks gameView and all its descendants depth-first. It clears each background drawable's
     * callback, visits every child, then empties each ViewGroup. The method is static and uses no
     * board state, so it works on any view tree.
     */
    public static void releaseViews(final View gameView) {
        final Drawable background = gameView.getBackground();

        if (background != null) {
            // A drawable's callback refers back to a view; setting it to null drops that link from
            // the drawable's side.
            background.setCallback(null);
        }

        // Children are visited by index before removeAllViews runs. Removing first would leave
        // getChildCount at zero, and no child would get its own cleanup.
        if (gameView instanceof ViewGroup) {
            // getChildCount is re-read on each pass, but it stays fixed during the loop, because
            // removal happens only after the loop ends.
            for (int i = 0; i < ((ViewGroup) gameView).getChildCount(); i++) {
                releaseViews(((ViewGroup) gameView).getChildAt(i));
            }
            ((ViewGroup) gameView).removeAllViews();
        }
    }
}
