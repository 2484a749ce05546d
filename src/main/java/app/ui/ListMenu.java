/*
 * Shows a scrollable list of rows grouped under category headers, driven by key presses and touch
 * drags. setItems sorts the incoming rows by category, inserts a header row (value -1) before each
 * new category, orders rows by value within each category, and resets scrolling. handleInput
 * changes selectedIndex and the target scrollPos. paint eases displayPos toward that target
 * through updateScroll. render draws the rows offset by displayPos. The scroll fields form shared
 * state: input writes scrollPos, the easing step writes displayPos, and drawing only reads them.
 */
package app.ui;

import java.util.Vector;
import game.GameCanvas;
import app.monitor.Painter;
import app.monitor.Sprite;

public final class ListMenu
   extends Screen
{   
    public static ListMenu instance;
    /**
     * Header captions indexed by a row's category; every category that appears in the items needs
     * an entry here.
     */
    public static String[] headers;
                
    /**
     * These sprites are read from GameScreen once, when this class is initialised.
     */
    private static Sprite statusIcons = GameScreen.statusIcons;
    private static Sprite separator = GameScreen.separator;
    
    private static Sprite itemIcons = GameScreen.categoryIcons;
   
    public ListMenu()
    {                        
        // Each tab's action is run by handleInput when the already selected row is tapped: the
        // left tab if it exists, otherwise the middle one.
        tabLeft = new MenuItem( Strings.primaryKeyLabel(), new AreaSelectTask( this ) );
        tabMiddle = new MenuItem( Strings.secondaryKeyLabel(), new ListRebuildTask( this ) );
        tabRight = new MenuItem( Strings.tertiaryKeyLabel(), new SessionReset( this ) );
    }

    // Quicksort by category, ascending
    private static void sortByCategory(Vector list, int low, int high)
    {
        // Recurses on the left partition and loops on the right, so recursion only follows the
        // left side. Trace for categories [2,0,1] with pivot 1: the first pass swaps to [0,2,1],
        // the second stops with left=1 and right=0, and the final swap gives [0,1,2].
        while( high - low > 0 )
        {
            byte pivot = ((AreaRow)list.elementAt(high)).category;
            int left = low - 1, right = high;
            while( true )
            {
                ++left;
                // The scan needs no bound because the pivot at high meets this test and stops it.
                if( ((AreaRow)list.elementAt(left)).category >= pivot )
                {
                    while( right > 0 )
                    {
                        --right;
                        if( ((AreaRow)list.elementAt(right)).category <= pivot ) break;
                    }

                    // Once the scans cross, left is the pivot's final slot.
                    if( left >= right )
                        break;

                    swap(list, left, right);
                }
            }

            swap(list, left, high);
            sortByCategory(list, low, left - 1);
            low = left + 1;
        }
    }

    /**
     * The menu argument is unused; only a request packet and a message are issued.
     */
    static void rebuild( ListMenu menu )
    {                
        PacketSender.getInstance().sendNoArgs();
        GameCanvas.showMessage( Strings.rebuildMessage() );
    }
    
    private static void swap(Vector list, int first, int second )
    {
        Object held = list.elementAt(second); 
        list.setElementAt(list.elementAt(first), second); 
        list.setElementAt( held, first );
    }
    
    @Override
   	public final void render( Painter g )
   	{									   
        Frame.drawBackground( g );
        
        Scenery.drawFrame( g );
        
 		for ( int i = 0; i <= GameCanvas.width; i += 32 )
 			g.drawImage( Settings.background, 
                 i,
 				 GameCanvas.height - 62, 
                 0 );

        // The clip keeps rows out of the bottom area, and on screens narrower than 150 px it is 10
        // px taller.
        int clipHeight = GameCanvas.height - 15 - Screen.itemHeight;
 
 		g.setClip( 0, 0, 
                GameCanvas.width, 
                clipHeight + 
                  ( GameCanvas.width >= 150 ? 0 : 10 ) );
        
        if( GameCanvas.largeLayout )
            g.translate( 0, 6 );

        // All row positions below are list coordinates; this shift scrolls them by the eased
        // displayPos.
        g.translate( 0, -displayPos );
        
        byte highlightPad = (byte)( !GameCanvas.largeLayout ? 0 : 10 );
        
         // Draw the Text Options
  		int itemPos = 0;
		for ( int i = 0; i < items.size(); i++ ) 
        {
			AreaRow mi = ( AreaRow )items.elementAt( i );
 
			// Header rows are never highlighted, even if selectedIndex lands on one.
			if ( i == selectedIndex && mi.value != -1 )
            {                
                g.setColor( 16767817 );
                
				g.fillRect(1,
					  itemPos + 3 - highlightPad,
					  GameCanvas.width - 
						2, 
					  Screen.itemHeight + ( highlightPad << 1 ) );
            }
            
            // A value of -1 marks a category header row
			if ( mi.value == -1 ) 
            {                    
                if( !GameCanvas.largeLayout )
                   for ( int tx = 0; tx <= GameCanvas.width / separator.getWidth(); tx++ )
                    g.drawImage( separator, separator.getWidth() * tx, itemPos + 2, 0 );
                else {        	   
        		   for ( int tx = 0; tx <= GameCanvas.width / separator.getWidth(); tx++ )
			        	g.drawImage( separator, separator.getWidth() * tx, itemPos - 9, 0 );
        		   for ( int tx = 0; tx <= GameCanvas.width / separator.getWidth(); tx++ )
			        	g.drawImage( separator, separator.getWidth() * tx, itemPos + 13, 0 );
        	   }                      
                
                Fonts.header.drawString( g, 
                           headers[mi.category], 
                           10, 
                           itemPos + 3, 0 );
                
                // Header rows advance further than item rows (43 against 40 in the large layout),
                // so rows lower in the list sit slightly below selectedIndex times the row height.
                itemPos += GameCanvas.largeLayout ? 43 : Screen.itemHeight + 3;
            }
            else                
			{                                               							
               try 
               {
                  // The icon strip holds one 12x14 cell per category, stacked vertically. If
                  // drawing the cell fails, the first cell is drawn instead.
                  g.drawRegion( itemIcons, 0, mi.category * 14, 12, 14, 0, 10, itemPos + 6, 0 );
               }
               catch (Exception e) 
               {
                  g.drawRegion( itemIcons, 0, mi.category * 0, 12, 14, 0, 10, itemPos + 6, 0 );
               }

               Fonts font;               
               String gen;
               
               // Rows whose label is null or empty show the item prefix and numeric value instead.
               if( mi.label != null && mi.label.length() > 0 )
               {
                  font = Fonts.normal;
                  gen = mi.label;   
               } 
               else 
               {
                  font = Fonts.normal;    
                  gen = Strings.itemPrefix() + " " + mi.value; 
               }
               
		      font.drawString( g,
			          gen,
					  30,
					  itemPos + 5, 0 );


                // Only phases 0 to 2 have a 7x7 status icon; any other phase draws nothing.
                if( mi.phase >= 0 && mi.phase <= 2 ) g.drawRegion( statusIcons, 0, mi.phase * 7, 7, 7, 0, 
                                                          GameCanvas.width - 20, 
                                                          itemPos + 9, 0 );

               itemPos += GameCanvas.largeLayout ? 40 : Screen.itemHeight;
		}
      }

      super.render(g);
	}

    @Override
   	public final void paint()
   	{
        Scenery.moveClouds();
        updateScroll();

        // Near the end of the easing, the target snaps to the nearest bound so an overshoot past 0
        // or maxScroll settles back.
        if (Math.abs(scrollPos - displayPos) < 15 && displayPos < 0 ) 
            scrollPos = 0;
        
        if (Math.abs(scrollPos - displayPos) < 10 && displayPos > maxScroll ) 
            scrollPos = maxScroll;    
	}

    @Override
   	public final void handleInput()
   	{
        super.handleInput();

        boolean keyMoved = false;

        // Key 8 steps forward and wraps to index 1, because index 0 is the first header after
        // setItems. Only one header is skipped per press.
        if( GameCanvas.keyHit[8] && items.size() > 0 )
		{
			GameCanvas.keyHit[8] = false;
            keyMoved = true;
			if ( ++selectedIndex >= items.size() ) 
                selectedIndex = 1; 
			if ( ( ( AreaRow )items.elementAt( selectedIndex ) ).value == -1 ) 
                selectedIndex++;
			if ( selectedIndex >= items.size() ) 
                selectedIndex = 1;
		}
		else if( GameCanvas.keyHit[2] && items.size() > 0 )
		{
			keyMoved = true;
			GameCanvas.keyHit[2] = false;
			
            // Key 2 steps backward and wraps to the last row, then steps past a header.
            if ( --selectedIndex < 0 ) 
                selectedIndex = items.size() - 1;
           
			if ( ( ( AreaRow )items.elementAt( selectedIndex ) ).value == -1 ) 
                selectedIndex--;
			
            if ( selectedIndex < 0 ) 
                selectedIndex = items.size() - 1;
		}
        
        final int rowHeight = GameCanvas.largeLayout ? 40 : Screen.itemHeight;
		  
        if ( GameCanvas.touchPressed )
		{	
            if( !anchored )
            {
               anchorPos = displayPos;
               anchored = true;
            }
            // Dragging moves the target by the finger's travel from the scroll position recorded
            // at touch-down, clamped to [0, maxScroll].
            scrollPos = anchorPos +
                       ( GameCanvas.touchStartY -
			         GameCanvas.touchY );
			if ( scrollPos > maxScroll ) 
                scrollPos = maxScroll;
			if ( scrollPos < 0 ) 
                scrollPos = 0;
		}
        
		// A tap selects the row under the pointer; tapping the selected row triggers the soft key action
    	if( GameCanvas.touchReleased )
        {
            anchored = false;
            // A release within 10 px of the start counts as a tap rather than a drag.
            if( Math.abs( GameCanvas.touchStartY -
                          GameCanvas.touchY )
                       < 10 )
            {            
               // Maps the touch to a row index assuming every row has the same height. For
               // example, with scrollPos 40, touchY 85 and rowHeight 40, (40+85-5)/40 gives row 3.
               int tapped = ( scrollPos + 
                           GameCanvas.touchY -
                           5 ) 
                              / rowHeight;
        
        	   if ( tapped == selectedIndex )
                  if( tabLeft != null )    
         			 tabLeft.action.run();
                  else 
                     if( tabMiddle != null )
                        tabMiddle.action.run();

      		    selectedIndex = tapped;
        
        	    if( selectedIndex < 0 ) 
                    selectedIndex = 0;
        		if( selectedIndex >= items.size() ) 
                    selectedIndex = items.size() - 1;
                // A header row is never selected; its tap selects the item below it.
                if( selectedIndex >= 0 && ( ( AreaRow )items.elementAt( selectedIndex ) ).value == -1 )
                    selectedIndex++;
               
         }
      }

        if( keyMoved )
        {
        	// Centres the selected row in the view. At the first or last row, displayPos jumps
        	// directly to the target with no easing.
        	scrollPos = selectedIndex * rowHeight -
			         ( GameCanvas.height -
			            35 - Screen.itemHeight ) / 2;
        			
        	if ( scrollPos > maxScroll ) 
                scrollPos = maxScroll;
        	if ( scrollPos < 0 ) 
                scrollPos = 0;    
            if ( selectedIndex == items.size() - 1 || 
                 selectedIndex == 0 ) 
                  displayPos = scrollPos;
        }
   	}
		
    // Moves displayPos toward scrollPos, keeping the remainder in 1/16 steps
    @Override
   	public final void updateScroll()
   	{
        if ( displayPos != scrollPos )
        {
    		// Each call closes a quarter of the gap, and the low 4 bits carry over as a fraction.
    		// For example, a gap of 75 gives a delta of 300, so displayPos moves by 18 and the
    		// fraction becomes 12.
    		scrollDelta = ( scrollPos - displayPos ) << 2;
    		displayPos += ( scrollFraction + scrollDelta ) >> 4;
    		scrollFraction = ( scrollFraction + scrollDelta ) & 0x0f;
        }
   	}

    public final void setItemLabel( int index, String label )
    {
        ( ( AreaRow )items.elementAt( index ) ).label = label;
    }
   	
   	public final void setItems( Vector list )
	{
        items = new Vector();
		// This sorts the caller's vector in place.
		sortByCategory( list, 0, list.size() - 1 );

		byte category = -1;
        int index;
        AreaRow current;

		for( int i = 0; i < list.size(); ++i )
		{
			current = ( AreaRow )list.elementAt(i);
                        
			// The old category is compared before being overwritten. Because the list is sorted
			// ascending, a header is added exactly once per distinct category.
			if( category < ( category = current.category ) )
			{                                
				items.addElement( new AreaRow( category ) );
			}	
            
            // Scans back from the end to the category's header and inserts after the last row
            // whose value is not greater. This keeps each group ordered by value, with equal
            // values kept in arrival order.
            for( index = items.size() - 1; index > 0; --index )
            {
                byte rowValue = ( ( AreaRow )items.elementAt( index ) ).value;
                
                if( rowValue == -1 || rowValue <= current.value ) break;
            }
         
            items.insertElementAt( current, index + 1 );
		}

		scrollPos = displayPos = 0;
		// Index 1 is the first item under the first header.
		selectedIndex = 1;

        int height = ( GameCanvas.largeLayout ? 40 : Screen.itemHeight );
		
        // Example: 10 rows of 20 px on a 200 px screen gives 200 - 130 = 70. A list shorter than
        // the view clamps to 0.
        maxScroll = items.size() * height -
			         ( GameCanvas.height - 70 );

        if ( maxScroll < 0 ) 
            maxScroll = 0;
   	}
    
    /**
     * anchored and anchorPos hold the scroll position taken at the start of a drag. They are
     * cleared on release.
     */
    private boolean anchored = false; 
    /**
     * scrollPos is the target, and displayPos is what is drawn. scrollFraction keeps the
     * sixteenths left over by updateScroll.
     */
    private int scrollPos, displayPos, scrollFraction, scrollDelta, maxScroll,
                anchorPos = 0; 
    public int selectedIndex; 

    public Vector items;
}
