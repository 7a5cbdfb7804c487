package app.content.index
